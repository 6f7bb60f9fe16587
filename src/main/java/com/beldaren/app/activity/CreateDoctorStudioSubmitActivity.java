/*
 * Collects a doctor studio's service fees, personal texts and agreement consent on the final step
 * of creating or editing a studio, then submits the result. initData copies the intent extras into
 * a CreateStudioInfo, prefills the form and shows only the fee rows for services that are switched
 * on. onClick checks the fees of the enabled services and the agreement checkbox, then either
 * submits the studio directly or uploads the logo first. Server results come back through
 * mHandler. A successful upload stores the returned picture on studioInfo and then submits the
 * studio. A successful submit posts an event, sets RESULT_OK and finishes. The loading dialog is
 * shown before either request and dismissed in every handled outcome.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.CreateStudioInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类名: CreateDoctorStudioSubmitActivity.java </br>
 * 描述: 创建或编辑工作室的提交页</br>
 */
public class CreateDoctorStudioSubmitActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIV;
    private TextView titleTV;
    private LinearLayout onlineConsultLayout;
    private View onlineConsultView;
    private LinearLayout videoConsultLayout;
    private View videoConsultView;
    private LinearLayout confuzhidaoLayout;
    private View confuzhidaoView;
    private EditText onlineConsultET;
    private EditText videoConsultET;
    private EditText zaixianhuizhenET;
    private EditText confuzhidaoET;

    private LinearLayout treatExpenseLayout;// 面诊费用布局
    private EditText treatExpenseET; // 面诊费用输入框


    private EditText selfInfoET;
    private EditText workExpET;
    private EditText personalShareET;
    private TextView submitBtn;
    private ImageView agreementIV;
    private TextView agreementTV;
    /**
     * Starts true, so the agreement counts as accepted until the user taps the icon. onClick
     * toggles it and checks it before submitting.
     */
    private boolean isAgree = true;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private CreateStudioInfo studioInfo;
    private String Name;
    private String Intro;
    private String Hospital;
    private String HospitalId;
    private String Department;
    private String Position;
    private String Goodat;
    private String AdeptField;
    private String years;
    private String CustomerId;
    /**
     * The five fee fields default to 0 and are filled from the extras, but only to prefill the
     * inputs in edit mode. The fees that are submitted are always parsed again from the EditTexts
     * in onClick.
     */
    private double OnlineConsultExpense = 0;
    private double VideoConsultExpense = 0;
    private double RehabilitationGuidanceExpense = 0;
    private double OnlineDiagnoseExpense = 0;
    private double TreatExpense = 0;
    private String PersonalExperience, PersonalShare, PersonalIntro;
    /**
     * These service flags are false unless the matching extra is present. When a flag is true,
     * onClick requires a fee for that service. When it is false, that fee is neither checked nor
     * set on studioInfo.
     */
    private boolean IsOnlineConsult;
    private boolean IsRecoveryGuide;
    private boolean IsVideoConsult;
    private boolean IsFaceDiagnose;  // 面诊
    private boolean IsOutDiagnosis;  // 院外诊疗服务
    /**
     * The list is passed as-is to the upload request. Only its first element decides isHasNewPic.
     */
    private List<PhotoInfo> photoList;
    private View titleBarView;

    private boolean isEdit = false;
    /**
     * True when the first photo carries a local file. Together with fileUploadInfo, it decides
     * whether the logo must be uploaded before the studio is submitted.
     */
    private boolean isHasNewPic = false;
    private String urlPath;
    private int picId;
    /**
     * Non-null only when the "urlPath" extra is non-empty, meaning the studio already has a
     * picture on the server that can be reused.
     */
    private FileUploadResultBean.FileUploadInfo fileUploadInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorstudiosubmit_layout);
        // initView must run before initData, because initData writes text and visibility into the
        // views that initView looks up.
        initView();
        initData();
        initListener();
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        backIV = (ImageView) findViewById(R.id.back);
        titleTV = (TextView) findViewById(R.id.createdoctorstudio_tv_title);
        onlineConsultLayout = (LinearLayout) findViewById(R.id.createdoctorstudio_layout_online_consult);
        onlineConsultView = findViewById(R.id.createdoctorstudio_view_online_consult);
        videoConsultLayout = (LinearLayout) findViewById(R.id.createdoctorstudio_layout_videoconsult);
        videoConsultView = findViewById(R.id.createdoctorstudio_view_videoconsult);
        confuzhidaoLayout = (LinearLayout) findViewById(R.id.createdoctorstudio_layout_kangfuzhidao);
        onlineConsultET = (EditText) findViewById(R.id.createdoctorstudio_et_online_consult);
        confuzhidaoView = findViewById(R.id.createdoctorstudio_view_kangfuzhidao);
        videoConsultET = (EditText) findViewById(R.id.createdoctorstudio_et_videoconsult);
        confuzhidaoET = (EditText) findViewById(R.id.createdoctorstudio_et_kangfuzhidao);
        zaixianhuizhenET = (EditText) findViewById(R.id.createdoctorstudio_et_zaixianhuizhen);

        treatExpenseLayout = (LinearLayout) findViewById(R.id.treatExpenseLayout);
        treatExpenseET = (EditText) findViewById(R.id.treatExpenseET);

        selfInfoET = (EditText) findViewById(R.id.createdoctorstudio_et_selfintro);
        workExpET = (EditText) findViewById(R.id.createdoctorstudio_et_workexp);
        personalShareET = (EditText) findViewById(R.id.createdoctorstudio_et_personalshare);
        submitBtn = (TextView) findViewById(R.id.createdoctorstudio_tv_submit);
        agreementIV = (ImageView) findViewById(R.id.createdoctorstudio_iv_agreement);
        agreementTV = (TextView) findViewById(R.id.createdoctorstudio_tv_agreement);
        mMyToast = new MyToast(mContext);
        // Makes the toast text white. Every validation and result message in this screen goes
        // through mMyToast.
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        agreementIV.setOnClickListener(this);
        agreementTV.setOnClickListener(this);
        // Asking the ancestors not to intercept the touch lets drags inside this multiline field
        // scroll its text instead of the enclosing container. Returning false lets the EditText
        // still handle the event normally. The same listener is repeated for the next two fields.
        selfInfoET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        workExpET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        personalShareET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // 获取编辑的标志位
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // The flag only changes the title and the success and failure texts, and controls whether
        // the fee inputs are prefilled. Both modes use the same submit request.
        if (isEdit) {
            titleTV.setText(R.string.edit_studio);
        } else {
            titleTV.setText(R.string.create_studio);
        }
        // A fresh bean is built each time, and each text extra is copied into it only when the key
        // is present. Absent keys leave that bean field at the bean's own default.
        studioInfo = new CreateStudioInfo();
        if (getIntent().hasExtra("Name")) {
            Name = getIntent().getStringExtra("Name");
            studioInfo.setName(Name);
        }
        if (getIntent().hasExtra("Intro")) {
            Intro = getIntent().getStringExtra("Intro");
            studioInfo.setDescription(Intro);
        }
        if (getIntent().hasExtra("Hospital")) {
            Hospital = getIntent().getStringExtra("Hospital");
            studioInfo.setHospital(Hospital);
        }
        if (getIntent().hasExtra("HospitalId")) {
            HospitalId = getIntent().getStringExtra("HospitalId");
            studioInfo.setHospitalId(HospitalId);
        }
        if (getIntent().hasExtra("Department")) {
            Department = getIntent().getStringExtra("Department");
            studioInfo.setDepartment(Department);
        }
        if (getIntent().hasExtra("Position")) {
            Position = getIntent().getStringExtra("Position");
            studioInfo.setTechnical(Position);
        }
        if (getIntent().hasExtra("Goodat")) {
            Goodat = getIntent().getStringExtra("Goodat");
            studioInfo.setAdeptDomain(Goodat);
        }
        if (getIntent().hasExtra("AdeptField")) {
            AdeptField = getIntent().getStringExtra("AdeptField");
            studioInfo.setAdeptField(AdeptField);
        }
        if (getIntent().hasExtra("years")) {
            years = getIntent().getStringExtra("years");
            studioInfo.setSeniorityDate(years);
        }

        if (getIntent().hasExtra("photoList")) {
            photoList = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("photoList");
            // A null or empty list leaves isHasNewPic false. Otherwise the first photo alone
            // decides: if it has a local file, a new picture was chosen and must be uploaded.
            if (photoList != null && photoList.size() > 0) {
                if (photoList.get(0).getFile() != null) {
                    isHasNewPic = true;
                } else {
                    isHasNewPic = false;
                }
            }
        }
        // 获取picId
        if (getIntent().hasExtra("picId")) {
            // picId has to be read before the urlPath block below, because that block copies it
            // into the picture info.
            picId = getIntent().getIntExtra("picId", 0);
        }
        // 获取服务器图片路径
        if (getIntent().hasExtra("urlPath")) {
            urlPath = getIntent().getStringExtra("urlPath");
            if (!TextUtils.isEmpty(urlPath)) {
                // Rebuilds the existing server picture from its id and URL. For example, picId 12
                // with a non-empty urlPath becomes the studio picture, and the upload can be
                // skipped if no new photo was picked.
                fileUploadInfo = new FileUploadResultBean.FileUploadInfo();
                fileUploadInfo.setId(picId);
                fileUploadInfo.setUrl(urlPath);
                studioInfo.setPicture(fileUploadInfo);
            }
        }
        if (getIntent().hasExtra("CustomerId")) {
            CustomerId = getIntent().getStringExtra("CustomerId");
        }
        if (getIntent().hasExtra("OnlineConsultExpense")) {
            OnlineConsultExpense = getIntent().getDoubleExtra("OnlineConsultExpense", 0);
            // In edit mode the stored fee is shown through string concatenation, so 50.0 appears
            // as "50.0". In create mode the field is cleared so the doctor types a fresh fee.
            if (isEdit) {
                onlineConsultET.setText(OnlineConsultExpense+"");
            }else{
                onlineConsultET.setText("");
            }
          }
        if (getIntent().hasExtra("VideoConsultExpense")) {
            VideoConsultExpense = getIntent().getDoubleExtra("VideoConsultExpense", 0);
            if (isEdit) {
                videoConsultET.setText(VideoConsultExpense+"");
            }else{
                videoConsultET.setText("");
            }
         }
        if (getIntent().hasExtra("RehabilitationGuidanceExpense")) {
            RehabilitationGuidanceExpense = getIntent().getDoubleExtra("RehabilitationGuidanceExpense", 0);
            if (isEdit) {
                confuzhidaoET.setText(RehabilitationGuidanceExpense+"");
            }else{
                confuzhidaoET.setText("");
            }
        }
        if (getIntent().hasExtra("OnlineDiagnoseExpense")) {
            OnlineDiagnoseExpense = getIntent().getDoubleExtra("OnlineDiagnoseExpense", 0);
            if (isEdit) {
                zaixianhuizhenET.setText(OnlineDiagnoseExpense+"");
            }else{
                zaixianhuizhenET.setText("");
            }
         }
        if (getIntent().hasExtra("TreatExpense")) {
            TreatExpense = getIntent().getDoubleExtra("TreatExpense", 0);
            if (isEdit) {
                treatExpenseET.setText(TreatExpense+"");
            }else{
                treatExpenseET.setText("");
            }
        }
        // Unlike the fees, the three personal texts are prefilled in both create and edit mode
        // whenever their extras are present.
        if (getIntent().hasExtra("PersonalExperience")) {
            PersonalExperience = getIntent().getStringExtra("PersonalExperience");
            workExpET.setText(PersonalExperience);
         }

        if (getIntent().hasExtra("PersonalShare")) {
            PersonalShare = getIntent().getStringExtra("PersonalShare");
            personalShareET.setText(PersonalShare);
        }
        if (getIntent().hasExtra("PersonalIntro")) {
            PersonalIntro = getIntent().getStringExtra("PersonalIntro");
            selfInfoET.setText(PersonalIntro);
        }
        if (getIntent().hasExtra("IsOnlineConsult")) {
            IsOnlineConsult = getIntent().getBooleanExtra("IsOnlineConsult", false);
            // Visibility changes only when the extra is present; otherwise the layout's own
            // default stays. The same flag decides in onClick whether this fee is required.
            if (IsOnlineConsult) {
                onlineConsultLayout.setVisibility(View.VISIBLE);
                onlineConsultView.setVisibility(View.VISIBLE);
            } else {
                onlineConsultLayout.setVisibility(View.GONE);
                onlineConsultView.setVisibility(View.GONE);
            }
            studioInfo.setOnlineConsult(IsOnlineConsult);
        }
        if (getIntent().hasExtra("IsRecoveryGuide")) {
            IsRecoveryGuide = getIntent().getBooleanExtra("IsRecoveryGuide", false);
            if (IsRecoveryGuide) {
                confuzhidaoLayout.setVisibility(View.VISIBLE);
                confuzhidaoView.setVisibility(View.VISIBLE);
            } else {
                confuzhidaoLayout.setVisibility(View.GONE);
                confuzhidaoView.setVisibility(View.GONE);
            }
            studioInfo.setRecoveryGuide(IsRecoveryGuide);
        }
        if (getIntent().hasExtra("IsVideoConsult")) {
            IsVideoConsult = getIntent().getBooleanExtra("IsVideoConsult", false);
            if (IsVideoConsult) {
                videoConsultLayout.setVisibility(View.VISIBLE);
                videoConsultView.setVisibility(View.VISIBLE);
            } else {
                videoConsultLayout.setVisibility(View.GONE);
                videoConsultView.setVisibility(View.GONE);
            }
            studioInfo.setVideoConsult(IsVideoConsult);
        }

        if (getIntent().hasExtra("IsFaceDiagnose")) {
            IsFaceDiagnose = getIntent().getBooleanExtra("IsFaceDiagnose", false);
            if (IsFaceDiagnose) {  // 有面诊 则显示面诊费用
                treatExpenseLayout.setVisibility(View.VISIBLE);
            } else {  // 没有面诊 则隐藏面诊费用
                treatExpenseLayout.setVisibility(View.GONE);
            }
            studioInfo.setFaceDiagnose(IsFaceDiagnose);
          }
        if (getIntent().hasExtra("IsOutDiagnosis")) {
            // Out-of-hospital diagnosis has no fee row, so its flag is only passed through to the
            // bean.
            IsOutDiagnosis = getIntent().getBooleanExtra("IsOutDiagnosis", false);
            studioInfo.setOutDiagnosis(IsOutDiagnosis);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.createdoctorstudio_iv_agreement:
                // Flips the consent state and swaps the check icon to match.
                if (isAgree) {
                    agreementIV.setImageResource(R.drawable.register_xz_icon1);
                    isAgree = false;
                } else {
                    agreementIV.setImageResource(R.drawable.register_xz_icon);
                    isAgree = true;
                }
                break;
            case R.id.createdoctorstudio_tv_agreement:
                // Opens the service agreement page, passing its title text and the URL from
                // UrlConfigAPI.
                Intent mIntent = new Intent(this, ServiceAgreementActivity.class);
                mIntent.putExtra("title", mContext.getResources().getString(R.string.service_agreement_text));
                mIntent.putExtra("url", UrlConfigAPI.getWorkRoomServiceUrl());
                startActivity(mIntent);
                break;
            case R.id.createdoctorstudio_tv_submit:

                // All fee inputs are read and trimmed up front. Only those of enabled services are
                // validated below.
                String OnlineConsultExpenseStr = onlineConsultET.getText().toString().trim();
                String VideoConsultExpenseStr = videoConsultET.getText().toString().trim();
                String RehabilitationGuidanceExpenseStr = confuzhidaoET.getText().toString().trim();
                String OnlineDiagnoseExpenseStr=zaixianhuizhenET.getText().toString().trim();//在线会诊
                String treatExpenseStr = treatExpenseET.getText().toString().trim();   // 面诊费用
                // Each enabled service needs a non-empty fee that Double.parseDouble accepts. For
                // example, "12.5" is stored, while "" or "abc" shows that service's prompt. The
                // break leaves the switch and abandons the submit. Checks run in a fixed order
                // (online, recovery guidance, video, face-to-face), so only the first failure is
                // reported. Fees set before that failure stay on studioInfo until the next attempt
                // overwrites them.
                if (IsOnlineConsult) {
                    if (TextUtils.isEmpty(OnlineConsultExpenseStr)) {
                        mMyToast.setLongMsg(R.string.createstudio_online_cinsult_fee_input_text);
                        break;
                    }
                    try {
                        studioInfo.setOnlineConsultExpense(Double.parseDouble(OnlineConsultExpenseStr));
                    } catch (NumberFormatException e) {
                        mMyToast.setLongMsg(R.string.createstudio_online_cinsult_fee_input_text);
                        break;
                    }
                }
                if (IsRecoveryGuide) {
                    if (TextUtils.isEmpty(RehabilitationGuidanceExpenseStr)) {
                        mMyToast.setLongMsg(R.string.createstudio_kangfuzhidao_input_text);
                        break;
                    }
                    try {
                        studioInfo.setRehabilitationGuidanceExpense(Double.parseDouble(RehabilitationGuidanceExpenseStr));
                    } catch (NumberFormatException e) {
                        mMyToast.setLongMsg(R.string.createstudio_kangfuzhidao_input_text);
                        break;
                    }
                }
                if (IsVideoConsult) {
                    if (TextUtils.isEmpty(VideoConsultExpenseStr)) {
                        mMyToast.setLongMsg(R.string.createstudio_video_consult_fee_input_text);
                        break;
                    }
                    try {
                        studioInfo.setVideoConsultExpense(Double.parseDouble(VideoConsultExpenseStr));
                    } catch (NumberFormatException e) {
                        mMyToast.setLongMsg(R.string.createstudio_video_consult_fee_input_text);
                        break;
                    }
                }
                if (IsFaceDiagnose) {
                    // 有面诊时面诊费用为必填字段
                    if (TextUtils.isEmpty(treatExpenseStr)) {
                        mMyToast.setLongMsg(R.string.createstudio_treatexpense_input_text);
                        break;
                    }
                    try {
                        studioInfo.setTreatExpense(Double.parseDouble(treatExpenseStr));
                    } catch (NumberFormatException e) {
                        mMyToast.setLongMsg(R.string.createstudio_treatexpense_input_text);
                        break;
                    }
                }

                // The personal texts are stored untrimmed, and an empty text is accepted.
                studioInfo.setPersonalIntro(selfInfoET.getText().toString());
                studioInfo.setPersonalExperience(workExpET.getText().toString());
                studioInfo.setPersonalShare(personalShareET.getText().toString());
                studioInfo.setCustomerId(CustomerId);
                // Consent is checked only after all fees are valid, so fee prompts take priority
                // over the agreement prompt.
                if (!isAgree) {
                    mMyToast.setLongMsg(getString(R.string.register_agree_text));
                    break;
                }
                mLoadingDialog.show();
                // If a server picture already exists and no new local photo was chosen, the studio
                // is submitted directly. Any other combination, including having no server path at
                // all, uploads photoList under "studioLogo" first. In that case mHandler submits
                // the studio once the upload succeeds.
                if (fileUploadInfo != null && !isHasNewPic) {  // 编辑时无新图片
                    BeldaRenNetWorkUtils.createNewStudio(studioInfo, mHandler);
                } else {
                    BeldaRenNetWorkUtils.FileUpload(photoList, mHandler, "studioLogo");
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows the text for the current mode and posts a BaseEventMessage with code 2041
                // on the default EventBus. It then returns RESULT_OK to the caller before closing
                // this screen.
                case MessageCode.MESSAGE_CREATE_NEWSTUDIO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if (isEdit) {
                        mMyToast.setLongMsg(getString(R.string.tips_create_studio_edit_success));
                    } else {
                        mMyToast.setLongMsg(getString(R.string.tips_create_studio_success));
                    }
                    EventBus.getDefault().post(new BaseEventMessage(2041, null));
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case MessageCode.MESSAGE_CREATE_NEWSTUDIO_FAILURE:
                    mLoadingDialog.dismiss();
                    // A message string sent by the request is shown when present; otherwise a
                    // generic failure text for the current mode is used. obj is cast to String, so
                    // it must be a String or null here.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        if (isEdit) {
                            mMyToast.setLongMsg(getString(R.string.tips_create_studio_edit_failure));
                        } else {
                            mMyToast.setLongMsg(getString(R.string.tips_create_studio_failure));
                        }
                    }
                    break;
                // obj holds the upload result, and only its first entry is used as the studio
                // picture. Submitting from here means the submit's outcome returns to this same
                // handler as a create success or failure. A null or empty data list, or a null
                // first entry, ends with the upload-failure toast and no submit.
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
                    mLoadingDialog.dismiss();
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
                    if (datas != null && !datas.isEmpty()) {
                        FileUploadResultBean.FileUploadInfo info = datas.get(0);
                        if (info == null) {
                            mLoadingDialog.dismiss();
                            mMyToast.setLongMsg(getString(R.string.label_fileupload_failure));
                            return;
                        }
                        studioInfo.setPicture(info);
                        BeldaRenNetWorkUtils.createNewStudio(studioInfo, mHandler);
                    } else {
                        mLoadingDialog.dismiss();
                        mMyToast.setLongMsg(getString(R.string.label_fileupload_failure));
                    }
                    break;
                // Code 20 shows the string carried in obj if there is one, otherwise the generic
                // upload-failure text.
                case 20:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.label_fileupload_failure));
                    }
                    mLoadingDialog.dismiss();
                    break;
                // A connection error only closes the dialog and shows the network-error text, so
                // the user can tap submit again.
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
            }
        }
    };
}
