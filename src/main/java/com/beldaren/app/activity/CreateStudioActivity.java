/*
 * Lets the user fill in and submit a form that creates a studio, with a square cover image, live
 * and visit time sections, a consult fee and a maximum diagnosis count. On start it shows the
 * loading dialog and requests certification info, and mHandler uses the reply to prefill the name,
 * hospital, department and specialty fields. The cover image comes from the camera or the gallery
 * through PictureSelectPopupWindow and onFinished, then goes through a system crop activity and is
 * compressed into cameraFile, and the result is kept as info. Time sections come back from
 * TimeSetAllActivity into liveList or visitList and also into the shared timelist. On submit,
 * createStudio validates every field, uploads the image, and the handler then sends the create
 * request with the uploaded picture and closes the screen on success.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CreateStudioTimeAdapter;
import com.beldaren.app.beans.CertificationInfo;
import com.beldaren.app.beans.CertificationInfoBean;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.CreateStudioParam;
import com.beldaren.app.request.params.CreateStudioTimeSections;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建工作室
 */
public class CreateStudioActivity extends BaseActivity implements
        View.OnClickListener, PictureSelectPopupWindow.FinishListener {

    public final static String TAG = CreateStudioActivity.class.getSimpleName();

    private View titleBarView;
    private TitleView mCreatestudio_title;
    /**
     * 拍照的内容
     */
    private File cameraFile;
    /**
     * File name inside cameraPath for the cropped image. A camera capture reuses it once it is
     * set, a gallery pick replaces it with a fresh timestamp name, and after a crop it is copied
     * into info.
     */
    private String cameraFileName;

    /**
     * Popup that offers camera or gallery and reports the user's choice back through onFinished,
     * because this activity is its FinishListener.
     */
    private PictureSelectPopupWindow picSelect;
    /**
     * Directory for captured and cropped images. It is assigned only in onFinished, which runs
     * before any camera or gallery launch that needs it.
     */
    private File cameraPath;
    private EditText mStudio_mannumber_et;
    private RecyclerView mRecycleview_livetime;
    private TextView mStudio_addlive;
    private RecyclerView mRecycleview_visvittime;
    private TextView mStudio_addvisit;
    /**
     * Each adapter wraps the same list instance held in liveList or visitList, so changing that
     * list and calling notifyDataSetChanged is how the rows update.
     */
    private CreateStudioTimeAdapter liveListAdapter;
    private CreateStudioTimeAdapter visitListAdapter;
    private ArrayList<CreateStudioTimeSections> liveList;// 直播时间列表
    private ArrayList<CreateStudioTimeSections> visitList;// 出诊时间列表

    private EditText mStudio_healthcost_et;
    private TextView healthCostTips;

    private EditText mStudio_name_et;
    private ImageView mStudio_uploadimg_iv;
    private EditText mStudio_introduce_et;
    private EditText mStudio_hospital_et;
    private EditText mStudio_department_et;
    private EditText mStudio_good_et;
    private TextView createStudio;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    /**
     * The cropped cover image, set only when a crop result returns. createStudio refuses to submit
     * while it or its file is null.
     */
    private PhotoInfo info;
    /**
     * Every live and visit section chosen so far. It is passed whole as the "time" extra to
     * TimeSetAllActivity for both kinds of request.
     */
    private ArrayList<CreateStudioTimeSections> timelist;// 判断时间的列表
    private TextView studio_uploadimg_tips;
    /**
     * Rebuilt on each submit tap by createStudio. The handler completes it with the picture only
     * after the upload succeeds, then sends it.
     */
    private CreateStudioParam createStudioParam;

    /**
     * Receives replies from BeldaRenNetWorkUtils on the thread that built the activity, the UI
     * thread. Each branch that ends a request dismisses the loading dialog, except the
     * upload-success branch, which keeps it shown while the create request runs.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only the first uploaded file entry is used. An empty list or a null first entry
                // ends the flow with the upload failure toast, and a valid entry chains straight
                // into the create request.
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
                    // 上传图片
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
                    if (datas == null || datas.isEmpty()) {
                        mLoadingDialog.dismiss();
                        mMyToast.setLongMsg(getString(R.string.label_fileupload_failure));
                    } else {
                        FileUploadResultBean.FileUploadInfo info = datas.get(0);
                        if (info == null) {
                            mLoadingDialog.dismiss();
                            mMyToast.setLongMsg(getString(R.string.label_fileupload_failure));
                        } else {
                            // The picture is attached only here, so a create request is sent only
                            // after a successful upload.
                            createStudioParam.setPicture(info);
                            BeldaRenNetWorkUtils.createStudio(createStudioParam, mHandler);
                        }
                    }
                    break;
                // The dialog is dismissed, a success toast is shown, and the activity is closed.
                case MessageCode.MESSAGE_CREATE_STUDIO_SUCCESS:
                    // 创建工作室
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.tips_create_studio_success));
                    finish();
                    break;
                // Prefills fields from certification info. A customerType of 1 appends the nurse
                // studio suffix to the real name, and any other value appends the doctor suffix. A
                // field whose value is empty is left unchanged.
                case MessageCode.MESSAGE_CERTIFICATEINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    // 获取信息
                    CertificationInfoBean certificationInfoBean = (CertificationInfoBean) msg.obj;
                    if (certificationInfoBean != null) {
                        CertificationInfo mCertificationInfo = certificationInfoBean.getData();
                        if (mCertificationInfo != null) {
                            if (!TextUtils.isEmpty(mCertificationInfo.getRealName())) {
                                if (mCertificationInfo.getCustomerType() == 1) {
                                    //护士
                                    mStudio_name_et.setText(mCertificationInfo.getRealName() + getString(R.string.nurse_studio_text));
                                } else {
                                    //医生
                                    mStudio_name_et.setText(mCertificationInfo.getRealName() + getString(R.string.doctor_studio_text));
                                }
                            }
                            if (!TextUtils.isEmpty(mCertificationInfo.getHospital())) {
                                mStudio_hospital_et.setText(mCertificationInfo.getHospital());
                            }
                            if (!TextUtils.isEmpty(mCertificationInfo.getSubject())) {
                                mStudio_department_et.setText(mCertificationInfo.getSubject());
                            }
                            if (!TextUtils.isEmpty(mCertificationInfo.getDisease())) {
                                mStudio_good_et.setText(mCertificationInfo.getDisease());
                            }
                        }
                    }
                    break;
                // The server message is shown only when it is non-empty. Unlike the create failure
                // branch, there is no fallback text here.
                case MessageCode.MESSAGE_CERTIFICATEINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    break;
                // Shows the message text when one is present, otherwise the generic upload failure
                // string, and then dismisses the dialog.
                case 20:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.label_fileupload_failure));
                    }
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                // A non-empty server message is preferred, and the generic create failure string
                // is used as the fallback.
                case MessageCode.MESSAGE_CREATE_STUDIO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.tips_create_studio_failure));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initData uses the views and the loading dialog built in initView, and
        // initListener attaches to the adapters created in initData, so a swapped order would hit
        // null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_studio);
        initView();
        initData();
        initListener();
    }

    /**
     * Request codes for TimeSetAllActivity. They share one switch in onActivityResult with the
     * MessageCode photo request codes, so all of these values must differ.
     */
    public static final int SELECT_LIVE = 4;//添加直播时间
    public static final int SELECT_VISIT = 5;//添加出诊时间
    public static final int SELECT_TIME = 6;

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // Pads the status bar area with titleBarView and asks for dark status bar icons.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        mCreatestudio_title = (TitleView) findViewById(R.id.createstudio_title);

        mStudio_uploadimg_iv = (ImageView) findViewById(R.id.studio_uploadimg_iv);
        studio_uploadimg_tips = (TextView) findViewById(R.id.studio_uploadimg_tips);

        mStudio_name_et = (EditText) findViewById(R.id.studio_name_et);
        mStudio_introduce_et = (EditText) findViewById(R.id.studio_introduce_et);
        mStudio_hospital_et = (EditText) findViewById(R.id.studio_hospital_et);
        mStudio_department_et = (EditText) findViewById(R.id.studio_department_et);
        mStudio_good_et = (EditText) findViewById(R.id.studio_good_et);

        mStudio_healthcost_et = (EditText) findViewById(R.id.studio_healthcost_et);

        healthCostTips = (TextView) findViewById(R.id.healthCostTips);

        mStudio_mannumber_et = (EditText) findViewById(R.id.studio_mannumber_et);
        mRecycleview_livetime = (RecyclerView) findViewById(R.id.recycleview_livetime);
        mStudio_addlive = (TextView) findViewById(R.id.studio_addlive);
        mRecycleview_visvittime = (RecyclerView) findViewById(R.id.recycleview_visvittime);
        mStudio_addvisit = (TextView) findViewById(R.id.studio_addvisit);

        createStudio = (TextView) findViewById(R.id.createStudio);

        // Fills the tip with the minimum fee and ten times it, for example "5" and "50".
        // minHealthCost is a field initializer, so it already holds 5 when this runs.
        healthCostTips.setText(String.format(getString(R.string.studio_healthcost_tips), minHealthCost + "", (minHealthCost * 10) + ""));

        // Screen size and context come from BaseActivity. Passing this makes the popup's selection
        // arrive at onFinished.
        picSelect = new PictureSelectPopupWindow(mContext, screenWidth, screenHeight, this);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        // The two lists do not handle nested scrolling themselves, so scroll gestures go to the
        // enclosing page.
        mRecycleview_visvittime.setNestedScrollingEnabled(false);
        mRecycleview_livetime.setNestedScrollingEnabled(false);
        mStudio_uploadimg_iv.setOnClickListener(this);
        mStudio_addvisit.setOnClickListener(this);
        mStudio_addlive.setOnClickListener(this);
        createStudio.setOnClickListener(this);

        // Any child-view click in a row removes that row. The section object returned by
        // remove(position) is also removed from timelist, where remove(Object) drops the first
        // element equal to it.
        liveListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes from liveList and from timelist, which is sent to TimeSetAllActivity.
                timelist.remove(liveList.remove(position));
                adapter.notifyDataSetChanged();
                return false;
            }
        });

        // Same removal as the live list, applied to visitList and timelist.
        visitListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                timelist.remove(visitList.remove(position));
                adapter.notifyDataSetChanged();
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        // The back image reports its clicks to onClick, and the img_top_left case there closes the
        // screen.
        mCreatestudio_title.setLeftImage(R.drawable.btn_back, this);
        mCreatestudio_title.setMiddleText(R.string.studio_create, null);
        // The lists are null on first creation, so they are created before the adapters that wrap
        // them.
        if (liveList == null) {
            liveList = new ArrayList<>();
        }
        LinearLayoutManager LayoutManager = new LinearLayoutManager(mContext);
        mRecycleview_livetime.setLayoutManager(LayoutManager);
        liveListAdapter = new CreateStudioTimeAdapter(R.layout.item_livetime, liveList, mContext.getResources().getString(R.string.live_time_text));
        mRecycleview_livetime.setAdapter(liveListAdapter);

        if (visitList == null) {
            visitList = new ArrayList<>();
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecycleview_visvittime.setLayoutManager(mLayoutManager);
        visitListAdapter = new CreateStudioTimeAdapter(R.layout.item_livetime, visitList, mContext.getResources().getString(R.string.appointment_time_text));
        mRecycleview_visvittime.setAdapter(visitListAdapter);

        if (timelist == null) {
            timelist = new ArrayList<>();
        }

        // 请求接口，获取信息
        mLoadingDialog.show();
        // The dialog shown just before this call is dismissed by the certificate info success or
        // failure branch or by the connection error branch.
        BeldaRenNetWorkUtils.getCertificateInfo(mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.studio_uploadimg_iv:
                // Hides the soft keyboard, if a view has focus, before the image popup opens at
                // the bottom. Type 1 is the image option checked in onFinished.
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View focusView = getCurrentFocus();
                if (focusView != null) {
                    im.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
                showPicSelect(1);
                break;
            case R.id.studio_addlive:
                Intent mIntent = new Intent(mContext, TimeSetAllActivity.class);
                // Both buttons send the same timelist, so the picker gets every live and visit
                // section already chosen. Only the request code decides which list receives the
                // result.
                mIntent.putExtra("time", timelist);
                startActivityForResult(mIntent, SELECT_LIVE);
                break;
            case R.id.studio_addvisit:
                Intent mIntent2 = new Intent(mContext, TimeSetAllActivity.class);
                mIntent2.putExtra("time", timelist);
                startActivityForResult(mIntent2, SELECT_VISIT);
                break;
            case R.id.createStudio:
                //点击编辑完成
                createStudio();
                break;
            case R.id.img_top_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Minimum consult fee. It is used both for the tip text in initView and for the check in
     * createStudio.
     */
    private int minHealthCost = 5;

    /**
     * 点击 创建工作室
     */
    private void createStudio() {
        // Fields are checked in screen order. The first failing check shows its toast and returns
        // before the dialog is shown or anything is sent.
        createStudioParam = new CreateStudioParam();
        String studioName = mStudio_name_et.getText().toString().trim();
        if (TextUtils.isEmpty(studioName)) {
            mMyToast.setLongMsg(R.string.tips_input_studio_name);
            return;
        }
        createStudioParam.setName(studioName);

        String studioDescription = mStudio_introduce_et.getText().toString().trim();
        if (TextUtils.isEmpty(studioDescription)) {
            mMyToast.setLongMsg(R.string.tips_input_studio_description);
            return;

        }
        createStudioParam.setDescription(studioDescription);

        // A cover image is required, meaning a completed crop that stored both a PhotoInfo and its
        // file.
        if (info == null) {
            mMyToast.setLongMsg(R.string.tips_input_studio_upload_pic);
            return;

        }

        if ((info.getFile() == null)) {
            mMyToast.setLongMsg(R.string.tips_input_studio_upload_pic);
            return;
        }

        String hospital = mStudio_hospital_et.getText().toString().trim();
        if (TextUtils.isEmpty(hospital)) {
            mMyToast.setLongMsg(R.string.tips_input_studio_hospital);
            return;
        }
        createStudioParam.setHospital(hospital);

        String department = mStudio_department_et.getText().toString().trim();
        if (TextUtils.isEmpty(department)) {
            mMyToast.setLongMsg(R.string.tips_input_studio_department);
            return;
        }
        createStudioParam.setDepartment(department);

        String adeptDomain = mStudio_good_et.getText().toString().trim();
        if (TextUtils.isEmpty(adeptDomain)) {
            mMyToast.setLongMsg(R.string.tips_input_studio_adeptdomain);
            return;
        }
        createStudioParam.setAdeptDomain(adeptDomain);

        String consultExpense = mStudio_healthcost_et.getText().toString().trim();
        if (TextUtils.isEmpty(consultExpense)) {
            mMyToast.setLongMsg(R.string.tips_input_studio_consultexpense);
            return;
        }
        // A fee below minHealthCost is rejected with the minimum in the message. For example, "3"
        // gives 3 < 5 and shows a toast quoting "5", while "5" passes.
        int healthCost = Integer.parseInt(consultExpense);
        if (healthCost < minHealthCost) {
            mMyToast.setLongMsg(String.format(getString(R.string.tips_input_studio_min_consultexpense), minHealthCost + ""));
            return;
        }
        createStudioParam.setConsultExpense(healthCost);

        if (liveList == null || liveList.isEmpty()) {
            mMyToast.setLongMsg(R.string.tips_input_studio_live_time_sections);
            return;
        }
        createStudioParam.setLivingStreamWeekAndTimeSections(liveList);
        if (visitList == null || visitList.isEmpty()) {
            mMyToast.setLongMsg(R.string.tips_input_studio_diagnosis_time_sections);
            return;
        }
        createStudioParam.setDiagnosisWeekAndTimeSections(visitList);

        String maxDiagnsisCount = mStudio_mannumber_et.getText().toString().trim();
        if (TextUtils.isEmpty(maxDiagnsisCount)) {
            mMyToast.setLongMsg(R.string.tips_input_studio_maxdiagnosiscount);
            return;
        }

        // Only negative counts are rejected, so 0 is accepted and then parsed again for the param.
        int maxDiagnsisCountInt = Integer.parseInt(maxDiagnsisCount);

        if (maxDiagnsisCountInt < 0) {
            mMyToast.setLongMsg(R.string.tips_input_studio_maxdiagnosiscount_xianzhi);
            return;
        }

        createStudioParam.setMaxDiagnosisCount(Integer.parseInt(maxDiagnsisCount));
        List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
        photoList.add(info);

        // The dialog stays visible through the upload and the create request that follows it. The
        // upload is tagged "studioLogo" and carries the single cropped image.
        mLoadingDialog.show();
        // 上传图片
        BeldaRenNetWorkUtils.FileUpload(photoList, mHandler, "studioLogo");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled picker, camera, gallery or crop leaves
        // all state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_LIVE:
                    // The week text is turned into an index by getWeekIndex, while the start and
                    // end hours are stored as the strings received.
                    String week = data.getStringExtra(TimeSetAllActivity.WEEK_TIME);
                    String starthour = data.getStringExtra(TimeSetAllActivity.START_HOUR);
                    String endhour = data.getStringExtra(TimeSetAllActivity.END_HOUR);
                    CreateStudioTimeSections liveTime = new CreateStudioTimeSections();
                    liveTime.setWeek(CreateStudioTimeSections.getWeekIndex(week));
                    liveTime.setStartTime(starthour);
                    liveTime.setEndTime(endhour);
                    liveList.add(liveTime);
                    // The same section object goes into both liveList and timelist. Removing it
                    // from liveList later also removes it from timelist.
                    timelist.add(liveTime);
                    liveListAdapter.notifyDataSetChanged();
                    break;
                case SELECT_VISIT:
                    String week_visit = data.getStringExtra(TimeSetAllActivity.WEEK_TIME);
                    String starthour_visit = data.getStringExtra(TimeSetAllActivity.START_HOUR);
                    String endhour_visit = data.getStringExtra(TimeSetAllActivity.END_HOUR);
                    CreateStudioTimeSections visitTime = new CreateStudioTimeSections();
                    visitTime.setWeek(CreateStudioTimeSections.getWeekIndex(week_visit));
                    visitTime.setStartTime(starthour_visit);
                    visitTime.setEndTime(endhour_visit);
                    visitList.add(visitTime);
                    timelist.add(visitTime);
                    visitListAdapter.notifyDataSetChanged();
                    break;
                // The captured file is cropped in place, because the source and the output are
                // both cameraFile. The crop is square (1:1), written as JPEG, and with return-data
                // false the image comes back through the file, not the intent.
                case MessageCode.TAKE_PHOTO_PICTURE:
                    // 拍照返回
                    if (resultCode == RESULT_OK && cameraFile != null) {
                        // imageUri must be set here because the CUT_PICTURE branch does nothing
                        // while it is null.
                        imageUri = Uri.fromFile(cameraFile);
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
                        intent.putExtra("crop", "true");

                        // aspectX aspectY 是宽高的比例
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);

                        intent.putExtra("return-data", false);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent, MessageCode.CUT_PICTURE);
                    }
                    break;
                // Each gallery pick gets a new timestamp file in cameraPath, and the crop writes
                // the chosen image into that file.
                case MessageCode.SELECT_PICTURE:
                    // 相册选择返回
                    if (resultCode == RESULT_OK && data.getData() != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            cameraFileName = System.currentTimeMillis() + ".jpg";
                            cameraFile = new File(cameraPath, cameraFileName);
                            imageUri = Uri.fromFile(cameraFile);
                            Intent intent = new Intent("com.android.camera.action.CROP");
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("crop", "true");

                            // aspectX aspectY 是宽高的比例
                            intent.putExtra("aspectX", 1);
                            intent.putExtra("aspectY", 1);

                            intent.putExtra("return-data", false);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                            startActivityForResult(intent, MessageCode.CUT_PICTURE);
                        } else {
                            mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        }
                    }
                    break;
                // The cropped file is compressed onto itself, decoded for the preview, and wrapped
                // in a PhotoInfo with type 1 and uploadKind 1. Only the preview depends on
                // decoding succeeding, and the PhotoInfo receives the file either way.
                case MessageCode.CUT_PICTURE:
                    // 裁剪返回
                    if (imageUri != null && cameraFile != null) {
                        ImageVideoUtils.compressPicture(cameraFile, cameraFile);
                        Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        info = new PhotoInfo();
                        info.setType(1);
                        info.setUploadKind(1);
                        if (mBitmap != null) {
                            studio_uploadimg_tips.setVisibility(View.GONE);
                            mStudio_uploadimg_iv.setImageBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                        }
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);
                    }
                    // Cleared so that a later crop result is ignored unless a new capture or pick
                    // has set it again.
                    imageUri = null;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The popup is anchored through the title view's window at the bottom centre, and type chooses
     * which options it offers.
     */
    private void showPicSelect(int type) {
        picSelect.setType(type);
        picSelect.showAtLocation(mCreatestudio_title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 裁剪后的照片的Uri
     */
    private Uri imageUri = null;


    @Override
    public void onFinished(int options, int type) {
        // Creates the image directory if needed before any launch, since both the camera output
        // and the gallery crop target live there.
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }
        // Option 1 is the camera and option 2 is the gallery, each acting only for type 1 images.
        // Because cameraFileName and cameraFile are reused once set, later captures overwrite the
        // same file.
        if (options == 1) {// 拍照
            if (type == 1) {// 图片
                // 调用相机
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraFileName == null) {
                    cameraFileName = System.currentTimeMillis() + ".jpg";
                }
                if (cameraFile == null) {
                    cameraFile = new File(cameraPath, cameraFileName);
                }
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_PICTURE);
            }
        } else if (options == 2) {// 相册
            if (type == 1) {
                // Opens the system image picker on external media. Its result returns as
                // SELECT_PICTURE and then goes to the crop step.
                Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(mIntent, MessageCode.SELECT_PICTURE);
            }
        }
    }
}
