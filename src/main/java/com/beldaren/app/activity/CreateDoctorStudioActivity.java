/*
 * Collects the details of a doctor or nurse studio, prefills them from the server, and forwards
 * them to the submit screen. initData reads the Id and isEdit extras and requests either the
 * existing studio or the user's certification profile. mHandler receives the reply on the main
 * thread, fills the fields and rebuilds the function list for the role. The logo goes through
 * onFinished, which starts the camera or gallery, then onActivityResult, which sends the image
 * through a square crop into cameraFile and builds the PhotoInfo kept in info. Tapping next checks
 * the fields and packs them, with fees and texts carried over from the edit response, into an
 * intent for CreateDoctorStudioSubmitActivity; its OK result under request 113 closes this screen
 * too.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.StudioFunctionsAdapter;
import com.beldaren.app.beans.CertificationInfo;
import com.beldaren.app.beans.CertificationInfoBean;
import com.beldaren.app.beans.CreateStudioInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.StudioFunctionsInfo;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.StudioFucntionPopupWindow;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 名称：创建医生工作室--编辑信息
 * <p>
 * 描述：创建医生工作室--编辑信息
 */
public class CreateDoctorStudioActivity extends BaseActivity implements View.OnClickListener, PictureSelectPopupWindow.FinishListener {

    private ImageView backIV;

    private View titleBarView;

    private TextView titleTV;

    private EditText nameET;

    private ImageView iconIV;

    private EditText introET;

    private EditText hospitalET;

    private EditText departmentET;

    private EditText positionET;

    private EditText goodatET;

    private EditText adeptfieldET;

    private EditText yearsET;

    private TextView nextTV;

    private RecyclerView functionList;

    /**
     * Backing list for the function row. The adapter holds this same list, so it is changed in
     * place (cleared, refilled, items set back) and then notifyDataSetChanged is called; replacing
     * the reference would leave the adapter showing the old list.
     */
    private List<StudioFunctionsInfo> studioFunctionsInfos;

    private StudioFunctionsAdapter studioFunctionsAdapter;

    /**
     * Bottom sheet for choosing camera or gallery. It reports the choice back through onFinished
     * because this activity is passed in as its FinishListener.
     */
    private PictureSelectPopupWindow picSelect;

    private StudioFucntionPopupWindow tipPopupWindow;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them. The submit
     * screen uses 113, which must stay distinct from these five.
     */
    private static final int SELECT_PICTURE = 3;

    private static final int SELECT_VIDEO = 4;

    /**
     * Video capture and video pick are started with these codes in onFinished, but
     * onActivityResult has no case for them, so their results reach the default branch.
     */
    private static final int TAKE_PHOTO_VIDEO = 2;

    private static final int TAKE_PHOTO_PICTURE = 1;

    private static final int CUT_PICTURE = 5;

    private MyToast mMyToast;

    private LoadingDialog mLoadingDialog;

    /**
     * Studio id from the launching intent, 0 when absent; it is only sent to the server when
     * isEdit is true.
     */
    private int Id;

    private boolean isEdit = false;

    //显示时间
    private TimePickerView pvTime;

    /**
     * Logo descriptor. Non-null means a logo exists, either a freshly cropped file or, in edit
     * mode, a placeholder for the picture already on the server; the next button stops while it is
     * null.
     */
    private PhotoInfo info;

    /**
     * Directory for captured and cropped images, created in onFinished. The gallery branch builds
     * cameraFile inside it, so onFinished has to run before a gallery result arrives.
     */
    private File cameraPath;

    /**
     * In the photo branch of onFinished the name and file are created only while still null, so
     * repeated captures in one session write to the same file; the gallery and video branches
     * always make a new timestamped name.
     */
    private String cameraFileName;

    private File cameraFile;

    /**
     * URL and id of the logo already stored on the server, set only from the edit response and
     * passed on so the submit screen can refer to the existing picture.
     */
    private String urlPath = "";

    private int picId;

    /**
     * Hospital and department ids, copied alongside the visible text from whichever response
     * arrives; if none supplies them, HospitalId stays null and DepartmentId stays 0.
     */
    private String HospitalId;

    private int DepartmentId;

    /**
     * Studio loaded in edit mode; it stays null when creating. Its switches decide which functions
     * start selected and which taps are refused in the function list.
     */
    private CreateStudioInfo createStudioInfo = null;

    /**
     * The fees and the three texts below are not edited on this screen; they are carried from the
     * edit response to the submit screen as they are, 0 or null when creating.
     */
    private double OnlineConsultExpense = 0;//在线咨询费

    private double VideoConsultExpense = 0;//视频咨询费

    private double RehabilitationGuidanceExpense = 0;//康复指导费

    private double OnlineDiagnoseExpense = 0;//线上诊断费

    private double TreatExpense = 0;//治疗费

    private String PersonalExperience;//个人经历

    private String PersonalShare;//服务心得

    private String PersonalIntro;//服务理念

    /**
     * Crop output target. It also marks a pending crop: CUT_PICTURE only acts while it is set, and
     * clears it after reading the cropped file.
     */
    private Uri imageUri = null;//图片路径

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CERTIFICATEINFO_SUCCESS: {//请求个人认证资料
                    // The cast relies on the request helper posting a CertificationInfoBean under
                    // this code; a null bean skips the whole branch.
                    CertificationInfoBean certificationInfoBean = (CertificationInfoBean) msg.obj;
                    if (certificationInfoBean != null) {
                        CertificationInfo mCertificationInfo = certificationInfoBean.getData();
                        if (mCertificationInfo != null) {
                            // Example: a nurse (customer type 1) whose real name is X gets X
                            // followed by the nurse studio suffix; any other type gets the doctor
                            // suffix. An empty name leaves the field untouched.
                            if (!TextUtils.isEmpty(mCertificationInfo.getRealName())) {
                                //角色类型;1、护士
                                if (mCertificationInfo.getCustomerType() == 1) {//护士
                                    nameET.setText(mCertificationInfo.getRealName() + getString(R.string.nurse_studio_text));
                                } else {
                                    nameET.setText(mCertificationInfo.getRealName() + getString(R.string.doctor_studio_text));
                                }
                            }
                            if (!TextUtils.isEmpty(mCertificationInfo.getHospital())) {
                                hospitalET.setText(mCertificationInfo.getHospital());
                                // The id is copied only when the hospital text is present, so the
                                // shown text and the id stay paired; the same holds for the
                                // department below.
                                HospitalId = mCertificationInfo.getHospitalId();
                            }
                            if (!TextUtils.isEmpty(mCertificationInfo.getSubject())) {
                                departmentET.setText(mCertificationInfo.getSubject());
                                DepartmentId = mCertificationInfo.getSubjectId();
                            }
                            if (!TextUtils.isEmpty(mCertificationInfo.getTitle())) {
                                positionET.setText(mCertificationInfo.getTitle());
                            }
                            if (!TextUtils.isEmpty(mCertificationInfo.getDisease())) {
                                goodatET.setText(mCertificationInfo.getDisease());
                            }

                            //角色类型;1、护士
                            if (mCertificationInfo.getCustomerType() == 1) {//护士
                                updateStudioFunction(1);
                            } else {
                                updateStudioFunction(0);
                            }
                        }
                    }
                }
                break;

                case MessageCode.MESSAGE_GETWORKROOMINFO_SUCCESS: {//请求工作室详情
                    // Kept in the field because the next button, the function clicks and
                    // updateStudioFunction all read it later.
                    createStudioInfo = (CreateStudioInfo) msg.obj;
                    if (createStudioInfo != null) {
                        if (!TextUtils.isEmpty(createStudioInfo.getName())) {
                            nameET.setText(createStudioInfo.getName());
                        }
                        if (!TextUtils.isEmpty(createStudioInfo.getHospital())) {
                            hospitalET.setText(createStudioInfo.getHospital());
                            HospitalId = createStudioInfo.getHospitalId();
                        }

                        if (!TextUtils.isEmpty(createStudioInfo.getDepartment())) {
                            departmentET.setText(createStudioInfo.getDepartment());
                        }
                        if (!TextUtils.isEmpty(createStudioInfo.getTechnical())) {
                            positionET.setText(createStudioInfo.getTechnical());
                        }
                        if (!TextUtils.isEmpty(createStudioInfo.getAdeptDomain())) {
                            goodatET.setText(createStudioInfo.getAdeptDomain());
                        }
                        if (!TextUtils.isEmpty(createStudioInfo.getAdeptField())) {
                            adeptfieldET.setText(createStudioInfo.getAdeptField());
                        }
                        // Any non-null date, even an empty one, is written to the field; a null
                        // date clears it.
                        if (!TextUtils.isEmpty(createStudioInfo.getSeniorityDate()) || createStudioInfo.getSeniorityDate() != null) {
                            yearsET.setText(createStudioInfo.getSeniorityDate() + "");
                        } else {
                            yearsET.setText("");
                        }
                        FileUploadResultBean.FileUploadInfo logoPic = createStudioInfo.getPicture();
                        if (logoPic != null && !TextUtils.isEmpty(logoPic.getUrl())) {
                            // Shows the server logo as a half-size thumbnail. A PhotoInfo without
                            // a file is created so the next button's null check passes, while
                            // urlPath and picId identify the existing picture.
                            GlideUtils.init().url(logoPic.getUrl()).targetView(iconIV).thumbNail(0.5f).showImage(null);
                            info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            urlPath = logoPic.getUrl();
                            picId = logoPic.getId();
                        }
                        if (!TextUtils.isEmpty(createStudioInfo.getDescription())) {
                            introET.setText(createStudioInfo.getDescription());
                        }

                        // Unlike the text fields above, these values are copied without any empty
                        // check, so whatever the bean returns is passed on.
                        DepartmentId = createStudioInfo.getDepartmentId();
                        OnlineConsultExpense = createStudioInfo.getOnlineConsultExpense();
                        VideoConsultExpense = createStudioInfo.getVideoConsultExpense();
                        RehabilitationGuidanceExpense = createStudioInfo.getRehabilitationGuidanceExpense();
                        OnlineDiagnoseExpense = createStudioInfo.getOnlineDiagnoseExpense();
                        TreatExpense = createStudioInfo.getTreatExpense();

                        if (!TextUtils.isEmpty(createStudioInfo.getPersonalExperience())) {
                            PersonalExperience = createStudioInfo.getPersonalExperience();
                        }
                        if (!TextUtils.isEmpty(createStudioInfo.getPersonalShare())) {
                            PersonalShare = createStudioInfo.getPersonalShare();
                        }
                        if (!TextUtils.isEmpty(createStudioInfo.getPersonalIntro())) {
                            PersonalIntro = createStudioInfo.getPersonalIntro();
                        }

                        // A workroom type of 5 marks a nurse studio here, while certification data
                        // uses customer type 1; both map to function list type 1. The call comes
                        // after createStudioInfo is set, so the saved switches are applied.
                        if (createStudioInfo.getWorkRoomTypeId() == 5) {//判断工作室类型 护士
                            updateStudioFunction(1);
                        } else {
                            updateStudioFunction(0);
                        }
                    }
                }
                break;

                case MessageCode.MESSAGE_CERTIFICATEINFO_FAILURE:
                case MessageCode.MESSAGE_GETWORKROOMINFO_FAILURE: {//服务器响应出错
                    // Failures carry the server's error text as a String; empty text shows no
                    // toast.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                }
                break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, since initData uses mLoadingDialog, titleTV and
        // functionList that initView creates; listeners are attached last.
        setContentView(R.layout.activity_doctorstudio_layout);
        initView();
        initData();
        initListener();
        AndroidBug5497Workaround.assistActivity(this);//监听键盘的方法
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        // Pads the status bar area with the title bar view, using the immersion bar helper from
        // BaseActivity.
        mImmersionBar.statusBarView(titleBarView).init();
        backIV = (ImageView) findViewById(R.id.back);
        titleTV = (TextView) findViewById(R.id.createdoctorstudio_tv_title);
        nameET = (EditText) findViewById(R.id.createdoctorstudio_et_name);
        iconIV = (ImageView) findViewById(R.id.createdoctorstudio_iv_icon);
        introET = (EditText) findViewById(R.id.createdoctorstudio_et_introduction);

        hospitalET = (EditText) findViewById(R.id.createdoctorstudio_et_hospital);
        departmentET = (EditText) findViewById(R.id.createdoctorstudio_et_department);
        positionET = (EditText) findViewById(R.id.createdoctorstudio_et_postion);
        goodatET = (EditText) findViewById(R.id.createdoctorstudio_et_goodat);
        adeptfieldET = (EditText) findViewById(R.id.createdoctorstudio_et_adeptfield);
        nextTV = (TextView) findViewById(R.id.createdoctorstudio_tv_next);
        yearsET = (EditText) findViewById(R.id.createdoctorstudio_et_years);
        functionList = (RecyclerView) findViewById(R.id.functionList);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        initTimePicker();
        // Both pop-ups are built once with the screen size from BaseActivity and reused for every
        // show.
        picSelect = new PictureSelectPopupWindow(mContext, screenWidth, screenHeight, this);
        tipPopupWindow = new StudioFucntionPopupWindow(mContext, screenWidth, screenHeight);
    }

    /**
     * Builds a year-month-day picker whose selection is written to yearsET through getTime; the
     * picker opens on today's date.
     */
    private void initTimePicker() {
        pvTime = new TimePickerView.Builder(this, new TimePickerView
                .OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                yearsET.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .build();

        pvTime.setDate(Calendar.getInstance());//默认选中当前日期

    }

    /**
     * 将日期格式化为 yyyy-MM-dd
     */
    private String getTime(Date date) {
        // A new formatter is made on each call. Example: the fifth of March 2010 becomes
        // 2010-03-05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(this);
        iconIV.setOnClickListener(this);
        nextTV.setOnClickListener(this);
        // These four fields go to onClick, which has no branch for their ids, so a tap on them
        // ends in the default case and they behave as plain text input.
        hospitalET.setOnClickListener(this);
        departmentET.setOnClickListener(this);
        positionET.setOnClickListener(this);
        goodatET.setOnClickListener(this);
        yearsET.setOnClickListener(this);
        // While the introduction field is touched, the parent is told not to intercept the
        // gesture, so a long introduction scrolls inside the field instead of the page; returning
        // false keeps normal editing.
        introET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Id defaults to 0 and isEdit to false, so a launch without extras opens create mode and
        // asks for certification data.
        Id = getIntent().getIntExtra("Id", 0);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // The doctor set is built first so the adapter and list exist before any response calls
        // updateStudioFunction.
        initStudioFunction();
        // Dismissed by mHandler when either request answers, on success or failure.
        mLoadingDialog.show();
        if (isEdit) {
            titleTV.setText(R.string.edit_studio);
            BeldaRenNetWorkUtils.getNewWorkRoom(Id, mHandler);
        } else {
            titleTV.setText(R.string.create_studio);
            BeldaRenNetWorkUtils.getCertificateInfo(mHandler);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.createdoctorstudio_iv_icon: //logo
                showPicSelect(1);
                break;
            case R.id.createdoctorstudio_et_years://医龄
                pvTime.show();
                break;
            case R.id.createdoctorstudio_tv_next:
                // Checks run in this order: name, logo, introduction, adept field, seniority date;
                // the first missing one shows its toast and returns. Hospital, department,
                // position and good-at text may be empty.
                String nameStr = nameET.getText().toString();
                String introStr = introET.getText().toString();

                String hospitalStr = hospitalET.getText().toString();
                String departmentStr = departmentET.getText().toString();
                String positionStr = positionET.getText().toString();
                String goodatStr = goodatET.getText().toString();
                String adeptfieldStr = adeptfieldET.getText().toString();
                String yearsStr = yearsET.getText().toString();
                if (TextUtils.isEmpty(nameStr)) {
                    mMyToast.setLongMsg(R.string.createstudio_name_input_text);
                    return;
                }

                if (info == null) {
                    mMyToast.setLongMsg(R.string.tips_input_studio_upload_pic);
                    return;
                }

                if (TextUtils.isEmpty(introStr)) {
                    mMyToast.setLongMsg(R.string.createstudio_intro_input_text);
                    return;
                }

                if (TextUtils.isEmpty(adeptfieldStr)) {
                    mMyToast.setLongMsg(R.string.createstudio_adpetfield_input_text);
                    return;
                }

                if (TextUtils.isEmpty(yearsStr)) {
                    mMyToast.setLongMsg(R.string.createstudio_years_input_text);
                    return;
                }
                // The submit screen receives the logo as a one-element list.
                List<PhotoInfo> photoList = new ArrayList<>();
                photoList.add(info);//照片
                boolean IsOnlineConsult = false;//在线咨询开关
                boolean IsRecoveryGuide = false;//康复指导开关
                boolean IsVideoConsult = false;//视频咨询开关
                boolean IsFaceDiagnose = false;//面对面门诊开关
                // Turns the selected flags into four switches by function id; ids outside 0 to 3
                // are ignored, and a function absent from the current set stays false.
                for (StudioFunctionsInfo studioFunctionsInfo : studioFunctionsInfos) {
                    switch (studioFunctionsInfo.getFunctionId()) {
                        case 0://在线咨询
                            if (studioFunctionsInfo.isSelected()) {
                                IsOnlineConsult = true;
                            }
                            break;
                        case 1://康复指导
                            if (studioFunctionsInfo.isSelected()) {
                                IsRecoveryGuide = true;
                            }
                            break;
                        case 2://视频咨询
                            if (studioFunctionsInfo.isSelected()) {
                                IsVideoConsult = true;
                            }
                            break;
                        case 3://门诊
                            if (studioFunctionsInfo.isSelected()) {
                                IsFaceDiagnose = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                Intent intent = new Intent(mContext, CreateDoctorStudioSubmitActivity.class);
                intent.putExtra("Name", nameStr);
                intent.putExtra("Intro", introStr);
                intent.putExtra("Hospital", hospitalStr);
                intent.putExtra("HospitalId", HospitalId);
                intent.putExtra("Department", departmentStr);
                intent.putExtra("DepartmentId", DepartmentId);
                intent.putExtra("Position", positionStr);
                intent.putExtra("Goodat", goodatStr);
                intent.putExtra("AdeptField", adeptfieldStr);
                intent.putExtra("years", yearsStr);
                intent.putExtra("photoList", (Serializable) photoList);
                intent.putExtra("urlPath", urlPath);
                intent.putExtra("picId", picId);
                // Empty string when creating, because no studio has been loaded.
                intent.putExtra("CustomerId", createStudioInfo != null ? createStudioInfo.getCustomerId() : "");
                intent.putExtra("IsOnlineConsult", IsOnlineConsult);//在线咨询开关
                intent.putExtra("IsRecoveryGuide", IsRecoveryGuide);//康复指导开关
                intent.putExtra("IsVideoConsult", IsVideoConsult);//视频咨询开关
                intent.putExtra("IsFaceDiagnose", IsFaceDiagnose);//面对面门诊开关
                intent.putExtra("OnlineConsultExpense", OnlineConsultExpense);//在线咨询费

                intent.putExtra("VideoConsultExpense", VideoConsultExpense);//视频咨询费

                intent.putExtra("RehabilitationGuidanceExpense", RehabilitationGuidanceExpense);//康复指导费

                intent.putExtra("OnlineDiagnoseExpense", OnlineDiagnoseExpense);//线上诊断费

                intent.putExtra("TreatExpense", TreatExpense);//治疗费

                intent.putExtra("PersonalExperience", PersonalExperience);//个人经历

                intent.putExtra("PersonalShare", PersonalShare);//服务心得

                intent.putExtra("PersonalIntro", PersonalIntro);//服务理念
                intent.putExtra("isEdit", isEdit);
                // The submit screen returns OK under 113 when done, and onActivityResult then
                // closes this screen as well.
                startActivityForResult(intent, 113);
                break;
            default:
                break;
        }
    }

    /**
     * 调用底部窗口
     */
    private void showPicSelect(int type) {
        // Type 1 asks the sheet for a picture; the chosen option comes back to onFinished with the
        // same type.
        picSelect.setType(type);
        picSelect.showAtLocation((View) findViewById(R.id.createdoctorstudio_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onFinished(int options, int type) {
        // Makes sure the media directory exists before any file is placed in it; the result of
        // mkdirs is not checked.
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }

        // options 1 means the camera and 2 the gallery; type 1 means a picture and type 2 a video.
        // Other combinations start nothing.
        if (options == 1) {//拍照
            if (type == 1) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraFileName == null) {
                    cameraFileName = System.currentTimeMillis() + ".jpg";
                }
                if (cameraFile == null) {
                    cameraFile = new File(cameraPath, cameraFileName);
                }
                // The camera writes the full-size photo into cameraFile, which the
                // TAKE_PHOTO_PICTURE result then crops.
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(mIntent, TAKE_PHOTO_PICTURE);
            } else if (type == 2) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                cameraFileName = System.currentTimeMillis() + ".mp4";
                cameraFile = new File(cameraPath, cameraFileName);
                // A quality of 1 asks the recorder for high quality video.
                mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(mIntent, TAKE_PHOTO_VIDEO);
            }
        } else if (options == 2) {//从相册中选择
            if (type == 1) {
                Intent mIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(mIntent, SELECT_PICTURE);
            } else if (type == 2) {
                Intent mIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                startActivityForResult(mIntent, SELECT_VIDEO);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled crop leaves info and the shown
        // logo unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_PICTURE:
                    if (cameraFile != null) {
                        // Crops the captured photo onto itself: input and output both point at
                        // cameraFile, at a 1:1 aspect, and the result is read back from the file,
                        // not from returned data.
                        imageUri = Uri.fromFile(cameraFile);
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        // 这里的cameraFile是拍照存储的真实文件地址
                        intent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("return-data", false);
                        // 下面这个地址是我们预期返回的照片存放地址
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent, CUT_PICTURE);
                    }
                    break;
                case SELECT_PICTURE:
                    // A gallery result without a uri shows a not-found toast and leaves the
                    // current logo as it was.
                    if (data.getData() == null) {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        break;
                    }
                    Uri uri = data.getData();
                    if (uri == null) {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        break;
                    }
                    // The crop output goes to a new timestamped file under cameraPath, so the
                    // picked gallery image is only read.
                    cameraFileName = System.currentTimeMillis() + ".jpg";
                    cameraFile = new File(cameraPath, cameraFileName);
                    imageUri = Uri.fromFile(cameraFile);
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(intent, CUT_PICTURE);
                    break;
                case CUT_PICTURE:
                    // Both are set only by the two crop starters above. The file is compressed in
                    // place, decoded for a 100-sized preview, and wrapped in a new PhotoInfo that
                    // replaces any server logo placeholder in info.
                    if (imageUri != null && cameraFile != null) {
                        ImageVideoUtils.compressPicture(cameraFile, cameraFile);
                        Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        info = new PhotoInfo();
                        info.setType(1);
                        info.setUploadKind(1);
                        if (mBitmap != null) {
                            iconIV.setImageBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                        }
                        // The file name and file travel to the submit screen inside photoList;
                        // urlPath and picId keep their old values.
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);
                        // With imageUri cleared, a later CUT_PICTURE result is ignored until
                        // another crop is started.
                        imageUri = null;
                    }
                    break;
                // Result of the submit screen.
                case 113://关闭当前页面
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化工作室功能
     */
    private void initStudioFunction() {
        // Type 0 is the doctor function set; updateStudioFunction swaps in the nurse set (type 1)
        // once a response tells the role.
        studioFunctionsInfos = new ArrayList<>();
        studioFunctionsInfos.addAll(StudioFunctionsInfo.initDatas(mContext, 0));//默认医生类型
        studioFunctionsAdapter = new StudioFunctionsAdapter(mContext, 0, studioFunctionsInfos);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_10px_white));
        functionList.setLayoutManager(mLayoutManager);
        // 关闭Item动画
        functionList.setItemAnimator(null);
        functionList.addItemDecoration(divider);
        functionList.setAdapter(studioFunctionsAdapter);
        // A tap toggles the item's selected flag and redraws the list. Before the toggle, a
        // function already enabled on the loaded studio returns early so it cannot be switched
        // off, and turning on an unselected function first shows its explanation pop-up.
        studioFunctionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudioFunctionsInfo currentInfo = studioFunctionsInfos.get(position);
                if (currentInfo != null) {
                    switch (currentInfo.getFunctionId()) {
                        case 0://在线咨询
                            // Example: in edit mode with online consult already on, the tap
                            // returns here and the item stays selected; when creating,
                            // createStudioInfo is null and the tap always toggles.
                            if (createStudioInfo != null && createStudioInfo.isOnlineConsult()) {
                                return;
                            }
                            if (!currentInfo.isSelected()) {
                                tipPopupWindow.setTilte(R.drawable.studio_function_zxzx, mContext.getResources().getString(R.string.lable_title_zxzx));
                                tipPopupWindow.setTipContent(mContext.getResources().getString(R.string.function_consult_zxzx_text));
                                tipPopupWindow.showAtLocation((View) findViewById(R.id.createdoctorstudio_layout), Gravity.BOTTOM, 0, 0);
                            }
                            break;
                        case 1://康复指导
                            if (createStudioInfo != null && createStudioInfo.isRecoveryGuide()) {
                                return;
                            }
                            if (!currentInfo.isSelected()) {
                                tipPopupWindow.setTilte(R.drawable.studio_function_kfzd, mContext.getResources().getString(R.string.lable_title_kfzd));
                                tipPopupWindow.setTipContent(mContext.getResources().getString(R.string.function_consult_kfzd_text));
                                tipPopupWindow.showAtLocation((View) findViewById(R.id.createdoctorstudio_layout), Gravity.BOTTOM, 0, 0);
                            }
                            break;
                        case 2://视频咨询
                            if (createStudioInfo != null && createStudioInfo.isVideoConsult()) {
                                return;
                            }
                            if (!currentInfo.isSelected()) {
                                tipPopupWindow.setTilte(R.drawable.studio_function_spzx, mContext.getResources().getString(R.string.lable_title_spzx));
                                tipPopupWindow.setTipContent(mContext.getResources().getString(R.string.function_consult_spzd_text));
                                tipPopupWindow.showAtLocation((View) findViewById(R.id.createdoctorstudio_layout), Gravity.BOTTOM, 0, 0);
                            }
                            break;
                        case 3://诊疗
                            if (createStudioInfo != null && createStudioInfo.isFaceDiagnose()) {
                                return;
                            }
                            if (!currentInfo.isSelected()) {
                                tipPopupWindow.setTilte(R.drawable.studio_function_yyzl, mContext.getResources().getString(R.string.lable_title_ymz));
                                tipPopupWindow.setTipContent(mContext.getResources().getString(R.string.function_consult_yyzl_text));
                                tipPopupWindow.showAtLocation((View) findViewById(R.id.createdoctorstudio_layout), Gravity.BOTTOM, 0, 0);
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs for every id, including unknown ones; the same object is set back, so
                    // only its flag changes.
                    currentInfo.setSelected(!currentInfo.isSelected());
                    studioFunctionsInfos.set(position, currentInfo);
                    studioFunctionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 更新功能
     *
     * @param functionType
     */
    private void updateStudioFunction(int functionType) {
        // Replaces the list contents in place and tells the adapter the new type, then marks each
        // item selected exactly when the loaded studio has that switch on; with no studio loaded
        // all start unselected.
        studioFunctionsInfos.clear();
        studioFunctionsInfos.addAll(StudioFunctionsInfo.initDatas(mContext, functionType));
        studioFunctionsAdapter.setFunctionType(functionType);
        for (int i = 0; i < studioFunctionsInfos.size(); i++) {
            StudioFunctionsInfo functionsInfo = studioFunctionsInfos.get(i);
            switch (functionsInfo.getFunctionId()) {
                case 0://在线咨询
                    if (createStudioInfo != null && createStudioInfo.isOnlineConsult()) {
                        functionsInfo.setSelected(true);
                    } else {
                        functionsInfo.setSelected(false);
                    }
                    break;
                case 1://康复指导
                    if (createStudioInfo != null && createStudioInfo.isRecoveryGuide()) {
                        functionsInfo.setSelected(true);
                    } else {
                        functionsInfo.setSelected(false);
                    }
                    break;
                case 2://视频咨询
                    if (createStudioInfo != null && createStudioInfo.isVideoConsult()) {
                        functionsInfo.setSelected(true);
                    } else {
                        functionsInfo.setSelected(false);
                    }
                    break;
                case 3://诊疗
                    if (createStudioInfo != null && createStudioInfo.isFaceDiagnose()) {
                        functionsInfo.setSelected(true);
                    } else {
                        functionsInfo.setSelected(false);
                    }
                    break;
                default:
                    break;
            }

            // Writes back the same object whose flag was just changed.
            studioFunctionsInfos.set(i, functionsInfo);
        }
        // One redraw after every flag has been set.
        studioFunctionsAdapter.notifyDataSetChanged();
    }
}
