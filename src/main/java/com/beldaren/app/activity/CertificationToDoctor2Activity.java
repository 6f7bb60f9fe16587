/*
 * Runs the second step of a doctor or nurse certification form. It reads step-one values and any
 * earlier answers from the launching Intent, then lets the user fill hospital, department,
 * specialty, title, practice areas and photo groups through child screens whose replies arrive in
 * onActivityResult. On submit, onClick validates the form and starts one
 * BeldaRenNetWorkUtils.FileUpload per photo group, counting each group in needUploadThread.
 * mHandler stores each upload reply into certificationInfo, counts it in finishUploadThread, and
 * sends UpdateCertificationInfo once the two counts match. auditState gates editing throughout,
 * and onDestroy writes certificationInfo to StorageManager as a draft.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.CertificationInfo;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.DistrictInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.HospitalInfo;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.TitleInfo;
import com.beldaren.app.choosemorepic.TestPicActivity;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.PhotoDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the form fields and title bar, and as the popup's FinishListener,
 * so the picture popup reports the chosen source back through onFinished.
 */
public class CertificationToDoctor2Activity extends BaseActivity implements View.OnClickListener, PictureSelectPopupWindow.FinishListener {
    private TitleView titleView;
    /**
     * Intent extra key read in onCreate. The same string is also passed literally to
     * ChooseTitleActivity.
     */
    public static final String CERTIFICATE_TYPE = "CertificateType";
    private TextView statusTV;
    private TextView certificateNumTitle; //证书编号名字，医生、护士区别显示
    /**
     * Stays 1 when the extra is absent. Labels compare only against 2, while doctor-only checks
     * compare against 1. A value such as 3 therefore gets doctor labels but skips the specialty
     * and practice-area checks on submit.
     */
    private int CertificateType = 1;//证书类型，1医生证书，2护士证书
    private EditText areaET;
    private EditText firstplaceET; //医生当前医院，护士当前医院（logo为首次执业地点）
    private EditText firstaddressET; //医生当前医院地址，护士当前医院地址（logo为首次执业地点地址）
    private EditText departmentET;
    private EditText goodatET;
    private EditText titleET;
    private EditText certificateNumberET;
    private MyToast mMyToast;
    private Button submitBtn;
    private LoadingDialog mLoadingDialog;
    private String expireStartDate; //证件日期开始时间
    private String expireEndDate; //证件日期结束时间
    private String realName;
    private String identityNo; //证件号码
    private String inviteName; //推荐人
    private String firstPracticeId;
    private String firstAddress; //首次执业地点地址
    private String certificateNo; //证书编号
    private int titleId; //职称
    private String title;
    private String diseaseId;
    private String disease; //善于疾病
    private String firstPractice;
    private int subjectId; //科室
    private String subject;
    /**
     * District ids from the Intent. They are used only in initData, to rebuild one range row per
     * id.
     */
    private List<Integer> mOperationAreas;
    private String contactAddress;
    /**
     * Identity photos handed over from the previous step. A first submission (auditState 0) is
     * refused unless this holds exactly 3 entries.
     */
    private List<PhotoInfo> identityList;
    private List<PhotoInfo> qualificationList;
    private List<PhotoInfo> titlecerList;
    /**
     * Server file records passed in for states 1 to 3. They are copied into certificationInfo so a
     * later submit can reuse them instead of uploading again.
     */
    private List<FileUploadResultBean.FileUploadInfo> idImageArray;
    private List<FileUploadResultBean.FileUploadInfo> certImageArray;
    private List<FileUploadResultBean.FileUploadInfo> titleImageArray;
    /**
     * When true, the title text, title id and title photo checks are skipped on submit, and
     * inviteName is sent as the inviter phone.
     */
    private boolean isFromInviter = false;
    private StorageManager mStorageManager;
    private CertificationInfo certificationInfo;

    private LinearLayout addLayout;
    private LinearLayout rangeLayout;
    /**
     * Index of the range row most recently tapped for picking. setRangeInfo writes the picker's
     * result into this slot, so it must hold its value while SelectRangeActivity is open.
     */
    private int areseIndex;
    /**
     * Runs parallel to the children of rangeLayout: entry i is the district id of row i, or
     * DEFAULT_AREAS_ID while that row is still unpicked. setDistrictItemLayout appends to both,
     * and the delete button removes from both, which keeps the indexes matched.
     */
    private List<Integer> aresIdList;
    private PictureSelectPopupWindow picSelect;
    private View titleBarView;
    private LinearLayout layoutGoodAt;
    private LinearLayout layoutRange;
    private LinearLayout layoutualifications;
    private LinearLayout layoutCertificateNum;
    private TextView hospitalLable;
    private TextView addressLable;

    /**
     * Target of the latest capture or compressed copy. It is set before the camera or picker
     * result arrives and read in onActivityResult, so it must survive between those two calls.
     */
    private File cameraFile;
    private String cameraFileName;
    private File cameraPath;

    //资质图片
    private RecyclerView qualification_recyclerview;
    private PhotoSelectAdapter qualification_adapter;
    private PhotoInfo qualificationAddInfo;//资质图片“添加图片”
    private List<PhotoInfo> qualification_datas;
    /**
     * addPhotoToAdapter compares this to the adapter's last position to tell a tap on the add tile
     * from a tap on an existing photo.
     */
    private int currentQualificationSelectPic = 0; //系统相册返回的图片加入到适配器中的位置

    //职称
    private RecyclerView titlecer_recyclerview;
    private PhotoSelectAdapter titlecer_adapter;
    private PhotoInfo titlecerAddInfo;//职称图片“添加图片”
    private List<PhotoInfo> titlecer_datas;
    private int currentTitlecerSelectPic = 0; //系统相册返回的图片加入到适配器中的位置

    /**
     * Shared holder for the photos built in initData and for camera and album results.
     */
    private PhotoInfo info;
    //图片选择区分
    private int pictureSelectItem = 0;//0为初始值，1为资质图片选择，2为职称图片选择

    //认证状态，0未认证,1审核中,2已认证,3拒绝
    private int auditState = 0;
    /**
     * Set only after a successful first submission (state 0 or 3). This keeps onDestroy from
     * re-inserting the draft the handler has just deleted.
     */
    private boolean isVerifying = false; //正在审核
    private boolean isVerifed = false;//是否已完成认证
    private boolean isTitlePicExist = false;
    /**
     * Placeholder id for a range row with no district chosen. Doctors cannot submit while it is
     * present, and saveCertification strips it before saving.
     */
    private static final int DEFAULT_AREAS_ID = -1;

    /**
     * All replies from BeldaRenNetWorkUtils arrive here on the main thread. Codes: 0 network error,
     * 20 plain message, 19 one picture group uploaded, 23 submit succeeded, 24 submit failed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Every branch except the upload-success one closes the loading dialog. That branch leaves
        // the dialog shown until the final submit reply arrives.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case 20:
                    mLoadingDialog.dismiss();
                    // A null or empty text only closes the dialog, with no toast.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_UPDATECERTIFICATIONINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        // This local copy shadows the field and reflects the state the screen
                        // opened with.
                        int auditState = CertificationToDoctor2Activity.this.auditState;
                        // 0未认证,1审核中,2已认证,3拒绝
                        if (auditState == 0 || auditState == 3) {
                            // A first submission or a resubmission after rejection moves the
                            // screen to state 1.
                            CertificationToDoctor2Activity.this.auditState = 1;
                            mMyToast.setLongMsg(getResources().
                                    getString(R.string.your_certification_information_has_been_submitted_successfully_we_will_review_your_information_assp_please_wait_for_the_results_text));
                            //delete CertificationInfo
                            mStorageManager.deleteCertificationInfo(loginInfo.getUserId());
                            // Marks the submission so onDestroy does not re-save the draft deleted
                            // just above.
                            isVerifying = true;
                        } else if (auditState == 2) {//已认证再次编辑
                            mMyToast.setLongMsg(getResources()
                                    .getString(R.string.your_certification_information_has_been_submitted_successfully_text));
                            // For an edit of an already verified profile, the cached login info
                            // takes the newly submitted subject and hospital ids; the subject id
                            // is stored as text by concatenation. The updated record is then
                            // written back to storage.
                            loginInfo.setSubjectId("" + certificationInfo.getSubjectId());
                            loginInfo.setHospitalId((certificationInfo.getHospitalId()));
                            //update userloginInfo
                            StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                        }

                    }

                    // Posts event 2057 with no payload and closes the screen. This runs whenever
                    // the success code arrives, even when msg.obj is null.
                    EventBus.getDefault().post(new BaseEventMessage(2057, null));
                    finish();
                    break;
                case MessageCode.MESSAGE_UPDATECERTIFICATIONINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    String session_failed = (String) msg.obj;
                    // A reply whose text is the literal word "null" is treated like an empty one,
                    // and the generic error text is shown instead.
                    if (!TextUtils.isEmpty(session_failed) && !session_failed.equals("null")) {
                        mMyToast.setLongMsg(session_failed);
                    } else {
                        mMyToast.setLongMsg(getResources()
                                .getString(R.string.your_authentication_application_information_submitted_in_an_error_text));
                    }
                    break;
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
                    // getFileFrom returns the tag given to FileUpload ("identityList",
                    // "qualification" or "titlecer"), which picks the array of certificationInfo
                    // that receives the server records. An empty or null data list leaves that
                    // array unchanged.
                    FileUploadResultBean resultinfo = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> infos = resultinfo.getData();
                    if (infos != null && infos.size() > 0) {
                        if (resultinfo.getFileFrom().equals("identityList")) {
                            certificationInfo.setIdImageArray(infos);
                        }
                        if (resultinfo.getFileFrom().equals("qualification")) {
                            certificationInfo.setCertImageArray(infos);
                        }
                        if (resultinfo.getFileFrom().equals("titlecer")) {
                            certificationInfo.setTitleImageArray(infos);
                        }
                    }
                    // The reply is counted even when it carried no records. The network-error
                    // branch does not touch either counter, so a failed group keeps the counts
                    // unequal and the final submit is not sent.
                    setFinishUploadCount();
                    // onClick and this handler both run on the main thread. All increments of
                    // needUploadThread therefore finish before any reply is handled. Example:
                    // identity, qualification and title groups give a need of 3, and the submit
                    // goes out on the third reply.
                    if (needUploadThread == finishUploadThread) {
                        BeldaRenNetWorkUtils.UpdateCertificationInfo(certificationInfo, mHandler);
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_certification2_layout);
        // Created before the lists and views that depend on it.
        mStorageManager = StorageManager.getInstance(mContext);

        // The photo lists must exist before initView, because the adapters are built around them.
        qualification_datas = new ArrayList<PhotoInfo>();
        titlecer_datas = new ArrayList<PhotoInfo>();

        aresIdList = new ArrayList<Integer>();

        certificationInfo = new CertificationInfo();
        // Read before initView, which picks doctor or nurse labels and hides sections based on it.
        if (getIntent().hasExtra(CERTIFICATE_TYPE)) {
            CertificateType = getIntent().getIntExtra(CERTIFICATE_TYPE, 1);
        }
        // initData runs after initView because it fills the views and adapters created there, and
        // initListener runs last.
        initView();
        initData();
        initListener();
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Finds the views, sets labels by certificate type, and sets up the two photo lists as single
     * horizontal rows with their tap handlers. It then creates the toast, the picture popup and
     * the loading dialog. The tap handlers use mMyToast, which is assigned later in this method;
     * that is safe because the handlers run only on user taps.
     */
    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        titleView = (TitleView) findViewById(R.id.doctor_certification2_titleveiw);
        titleView.setLeftImage(R.drawable.btn_back, this);
        certificateNumTitle = (TextView) findViewById(R.id.certificateNumTitle);
        // Nurse mode shows the nurse title and certificate label with no right-side text. Doctor
        // mode adds a right-side text that has this activity as its click listener.
        if (CertificateType == 2) {
            titleView.setMiddleText(R.string.identity_personal_title_text_nurse, null);
            certificateNumTitle.setText(R.string.certification_cert_number_text_nurse);
        } else {
            titleView.setMiddleText(R.string.identity_personal_title_text, null);
            titleView.setRightText(R.string.certificate1signup_signup, this);
            titleView.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));
            certificateNumTitle.setText(R.string.certification_cert_number_text);
        }

        areaET = (EditText) findViewById(R.id.doctor_certification2_et_area);
        firstplaceET = (EditText) findViewById(R.id.doctor_certification2_et_firstcertified);
        firstaddressET = (EditText) findViewById(R.id.doctor_certification2_et_firstaddress);
        departmentET = (EditText) findViewById(R.id.doctor_certification2_et_department);
        goodatET = (EditText) findViewById(R.id.doctor_certification2_et_begoodat);
        addLayout = (LinearLayout) findViewById(R.id.doctor_certification2_layout_addrange);
        rangeLayout = (LinearLayout) findViewById(R.id.doctor_certification2_layout_ranges);
        titleET = (EditText) findViewById(R.id.doctor_certification2_et_title);
        certificateNumberET = (EditText) findViewById(R.id.doctor_certification2_certificate_num);
        statusTV = (TextView) findViewById(R.id.doctor_certification2_tv_vertifystatus);
        submitBtn = (Button) findViewById(R.id.doctor_certification2_btn_submit);
        //资质图片
        qualification_recyclerview = (RecyclerView) findViewById(R.id.doctor_certification2_recyclerview_qualification);
        //职称图片
        titlecer_recyclerview = (RecyclerView) findViewById(R.id.doctor_certification2_recyclerview_titlecer);
        //资质图片
        final CustomStaggeredGridLayoutManager layoutManager = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        qualification_recyclerview.setLayoutManager(layoutManager);
        qualification_recyclerview.addItemDecoration(new PhotoDividerItemDecoration(mContext, StaggeredGridLayoutManager.HORIZONTAL));
        qualification_adapter = new PhotoSelectAdapter(mContext, qualification_datas);
        qualification_recyclerview.setAdapter(qualification_adapter);

        // Qualification tiles are blocked with a toast in state 1 and silently ignored in state 2.
        // Any other state opens the picture popup and records which tile was tapped.
        qualification_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (auditState == 1) {
                    //正在审核，不能再添加图片
                    mMyToast.setLongMsg(getString(R.string.certificate_Verifying_toast));
                } else if (auditState != 2) {
                    showPicSelect(1);
                    currentQualificationSelectPic = position;
                    pictureSelectItem = 1;
                }
            }
        });
        //职称图片
        final CustomStaggeredGridLayoutManager layoutManager2 = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        titlecer_recyclerview.setLayoutManager(layoutManager2);
        titlecer_recyclerview.addItemDecoration(new PhotoDividerItemDecoration(mContext, StaggeredGridLayoutManager.HORIZONTAL));
        titlecer_adapter = new PhotoSelectAdapter(mContext, titlecer_datas);
        titlecer_recyclerview.setAdapter(titlecer_adapter);
        // Unlike qualification tiles, title tiles are blocked only in state 1, so a verified user
        // (state 2) can still replace title photos.
        titlecer_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (auditState == 1) {
                    //正在审核，不能在添加图片
                    mMyToast.setLongMsg(getString(R.string.certificate_Verifying_toast));
                } else {
                    // Type 1 puts the popup in picture mode, and the user's choice comes back
                    // through onFinished.
                    showPicSelect(1);
                    currentTitlecerSelectPic = position;
                    pictureSelectItem = 2;
                }
            }
        });
        layoutGoodAt = (LinearLayout) findViewById(R.id.layoutGoodAt);
        layoutRange = (LinearLayout) findViewById(R.id.layoutRange);
        layoutualifications = (LinearLayout) findViewById(R.id.layoutualifications);
        layoutCertificateNum = (LinearLayout) findViewById(R.id.layoutCertificateNum);
        hospitalLable = (TextView) findViewById(R.id.hospitalLable);
        addressLable = (TextView) findViewById(R.id.addressLable);
        // Nurses do not see the specialty, practice-area and qualification sections, and the
        // matching checks on submit apply only when CertificateType is 1.
        if (CertificateType == 2) {
            layoutGoodAt.setVisibility(View.GONE);
            layoutRange.setVisibility(View.GONE);
            layoutualifications.setVisibility(View.GONE);
            hospitalLable.setText(R.string.certification_hospital_name);
            addressLable.setText(R.string.certification_hospital_address);
        }
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        // The popup is sized from the two screen values returned by Tools.getScreenPixel.
        picSelect = new PictureSelectPopupWindow(mContext, Tools.getScreenPixel(this)[0], Tools.getScreenPixel(this)[1], this);
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.setLoadingText(getResources().getString(R.string.please_waiting_text));
    }

    /**
     * Sets the popup mode first, then shows it anchored to the bottom centre of the root layout.
     */
    private void showPicSelect(int type) { //选择照相 ？选择视频type =1 ,2
        picSelect.setType(type);
        picSelect.showAtLocation((View) findViewById(R.id.doctor_certification2_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Seeds each photo list with an add tile, then copies the step-one values and any earlier
     * answers from the Intent into fields, views and certificationInfo. It rebuilds the
     * practice-area rows, swaps the add tile for saved photos, and finally reads auditState to set
     * the status text and load the server file arrays.
     */
    @Override
    protected void initData() {
        //资质图片“添加图片”
        qualificationAddInfo = new PhotoInfo();
        // Type 2 marks the add tile, while real photos get type 1. pictureFrom is 1 for the
        // qualification list and 2 for the title list.
        qualificationAddInfo.setType(2);
        qualificationAddInfo.setUploadKind(1);
        qualificationAddInfo.setPictureFrom(1);
        qualification_adapter.insertPhoto(qualificationAddInfo, 0);
        //职称图片“添加图片”
        titlecerAddInfo = new PhotoInfo();
        titlecerAddInfo.setType(2);
        titlecerAddInfo.setUploadKind(1);
        titlecerAddInfo.setPictureFrom(2);
        titlecer_adapter.insertPhoto(titlecerAddInfo, 0);

        // customerType is 1 for nurses and 0 otherwise.
        certificationInfo.setCustomerType(CertificateType == 2 ? 1 : 0);
        if (getIntent().hasExtra("realName")) {
            realName = getIntent().getStringExtra("realName");
            certificationInfo.setRealName(realName);
        }
        if (getIntent().hasExtra("identityNo")) {
            identityNo = getIntent().getStringExtra("identityNo");
            certificationInfo.setIdentity(identityNo);
        }
        if (getIntent().hasExtra("expireStartDate")) {
            expireStartDate = getIntent().getStringExtra("expireStartDate");
        }
        if (getIntent().hasExtra("expireEndDate")) {
            expireEndDate = getIntent().getStringExtra("expireEndDate");
        }
        // The ID validity range is stored as "start~end" only when both parts are non-empty; if
        // either is missing it stays unset.
        if (!TextUtils.isEmpty(expireStartDate) && !TextUtils.isEmpty(expireEndDate)) {
            certificationInfo.setIDCardIndate(expireStartDate + "~" + expireEndDate);
        }
        if (getIntent().hasExtra("list")) {
            identityList = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("list");
        }
        if (getIntent().hasExtra("isFromInviter")) {
            isFromInviter = getIntent().getBooleanExtra("isFromInviter", false);
        }
        if (getIntent().hasExtra("inviteName")) {
            inviteName = getIntent().getStringExtra("inviteName");
            // isFromInviter is read just above, so this check already sees the Intent's value.
            if (isFromInviter) {
                certificationInfo.setInviterPhone(inviteName);
            }
        }
        if (getIntent().hasExtra("firstPractice")) {
            firstPractice = getIntent().getStringExtra("firstPractice");
            firstplaceET.setText(firstPractice);
            certificationInfo.setHospital(firstPractice);
        }
        if (getIntent().hasExtra("firstPracticeId")) {
            firstPracticeId = getIntent().getStringExtra("firstPracticeId");
            certificationInfo.setHospitalId(firstPracticeId);
        }
        if (getIntent().hasExtra("firstAddress")) {
            firstAddress = getIntent().getStringExtra("firstAddress");
            firstaddressET.setText(firstAddress);
            certificationInfo.setAddress(firstAddress);
        }
        if (getIntent().hasExtra("subject")) {
            subject = getIntent().getStringExtra("subject");
            departmentET.setText(subject);
            certificationInfo.setSubject(subject);
        }
        if (getIntent().hasExtra("subjectId")) {
            // A default of 0 cannot apply here, since the key is known to exist.
            subjectId = getIntent().getIntExtra("subjectId", 0);
            certificationInfo.setSubjectId(subjectId);
        }
        if (getIntent().hasExtra("disease")) {
            disease = getIntent().getStringExtra("disease");
            goodatET.setText(disease);
            certificationInfo.setDisease(disease);
        }
        if (getIntent().hasExtra("diseaseId")) {
            diseaseId = getIntent().getStringExtra("diseaseId");
            certificationInfo.setDiseaseId(diseaseId);
        }
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            titleET.setText(title);
            certificationInfo.setTitle(title);
        }
        if (getIntent().hasExtra("titleId")) {
            titleId = getIntent().getIntExtra("titleId", 0);
            certificationInfo.setTitleId(titleId);
        }

        if (getIntent().hasExtra("mOperationAreas")) {
            mOperationAreas = (List<Integer>) getIntent().getSerializableExtra("mOperationAreas");
        }
        // Each saved district id is looked up by name in local storage and becomes one row. An
        // empty or absent list gives a single blank row, so aresIdList holds at least one entry
        // after this block.
        if (mOperationAreas != null && mOperationAreas.size() > 0) {
            for (int i = 0; i < mOperationAreas.size(); i++) {
                int districtId = mOperationAreas.get(i);
                String districtName = mStorageManager.findDistrictById(districtId);
                DistrictInfo info = new DistrictInfo();
                info.setId(districtId);
                info.setFullName(districtName);
                setDistrictItemLayout(info);
            }
        } else {
            setDistrictItemLayout(null);
        }
        if (getIntent().hasExtra("contactAddress")) {
            contactAddress = getIntent().getStringExtra("contactAddress");
            certificationInfo.setContactAddress(contactAddress);
        }
        if (getIntent().hasExtra("qualificationList")) {
            qualificationList = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("qualificationList");
        }
        //资质图片
        if (qualificationList != null && qualificationList.size() > 0) {
            // The add tile at position 0 is removed before saved photos are added. The saved
            // photos keep only their URL path and are marked as real photos (type 1).
            qualification_adapter.removePhoto(0);
            for (int i = 0; i < qualificationList.size(); i++) {
                info = new PhotoInfo();
                info.setUrlPath(qualificationList.get(i).getUrlPath());
                info.setType(1);
                info.setUploadKind(1);
                qualification_datas.add(info);
            }
            qualification_adapter.setData(qualification_datas);
            if (qualification_adapter.getItemCount() < 1) {
                qualification_adapter.setAddPhoto(qualificationAddInfo, qualification_adapter.getItemCount());
            }
        }

        if (getIntent().hasExtra("titlecerList")) {
            titlecerList = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("titlecerList");
        }
        //职称图片
        if (titlecerList != null && titlecerList.size() > 0) {
            titlecer_adapter.removePhoto(0);
            for (int i = 0; i < titlecerList.size(); i++) {
                info = new PhotoInfo();
                info.setUrlPath(titlecerList.get(i).getUrlPath());
                info.setType(1);
                info.setUploadKind(1);
                titlecer_datas.add(info);
            }
            titlecer_adapter.setData(titlecer_datas);
            if (titlecer_adapter.getItemCount() < 1) {
                titlecer_adapter.setAddPhoto(titlecerAddInfo, titlecer_adapter.getItemCount());
            }
        }

        // The certificate number goes only into the edit text here; certificationInfo receives it
        // on submit or when the draft is saved.
        if (getIntent().hasExtra("certificateNo")) {
            certificateNo = getIntent().getStringExtra("certificateNo");
            certificateNumberET.setText(certificateNo);
        }
        // 0未认证,1审核中,2已认证,3拒绝
        if (getIntent().hasExtra("auditState")) {
            auditState = getIntent().getIntExtra("auditState", 0);
        }

        // States 1 to 3 also load the server file arrays into certificationInfo, which lets a
        // resubmit skip uploading groups that already have records. State 0 shows an empty status
        // line.
        if (auditState == 0) {
            statusTV.setVisibility(View.VISIBLE);
            statusTV.setText("");
        } else if (auditState == 1) {//审核中
            statusTV.setVisibility(View.VISIBLE);
            statusTV.setText(getResources().getString(R.string.certificate_Verifying));
            // In state 1 the certificate number cannot be typed in. The other fields open pickers,
            // and onClick guards those.
            certificateNumberET.setFocusable(false); //证书编号不可编辑
            if (getIntent().hasExtra("idImageArray")) {
                idImageArray = (ArrayList<FileUploadResultBean.FileUploadInfo>) getIntent().getSerializableExtra("idImageArray");
                certificationInfo.setIdImageArray(idImageArray);
            }
            if (getIntent().hasExtra("certImageArray")) {
                certImageArray = (ArrayList<FileUploadResultBean.FileUploadInfo>) getIntent().getSerializableExtra("certImageArray");
                certificationInfo.setCertImageArray(certImageArray);
            }
            if (getIntent().hasExtra("titleImageArray")) {
                titleImageArray = (ArrayList<FileUploadResultBean.FileUploadInfo>) getIntent().getSerializableExtra("titleImageArray");
                certificationInfo.setTitleImageArray(titleImageArray);
            }
        } else if (auditState == 2) {// 已认证
            statusTV.setVisibility(View.VISIBLE);
            statusTV.setText(getResources().getString(R.string.certificate_Verified));

            if (getIntent().hasExtra("idImageArray")) {
                idImageArray = (ArrayList<FileUploadResultBean.FileUploadInfo>) getIntent().getSerializableExtra("idImageArray");
                certificationInfo.setIdImageArray(idImageArray);
            }
            if (getIntent().hasExtra("certImageArray")) {
                certImageArray = (ArrayList<FileUploadResultBean.FileUploadInfo>) getIntent().getSerializableExtra("certImageArray");
                certificationInfo.setCertImageArray(certImageArray);
            }
            if (getIntent().hasExtra("titleImageArray")) {
                titleImageArray = (ArrayList<FileUploadResultBean.FileUploadInfo>) getIntent().getSerializableExtra("titleImageArray");
                certificationInfo.setTitleImageArray(titleImageArray);
            }
        } else if (auditState == 3) { //拒绝
            statusTV.setVisibility(View.VISIBLE);
            statusTV.setText(getResources().getString(R.string.certificate_Rejected));

            if (getIntent().hasExtra("idImageArray")) {
                idImageArray = (ArrayList<FileUploadResultBean.FileUploadInfo>) getIntent().getSerializableExtra("idImageArray");
                certificationInfo.setIdImageArray(idImageArray);
            }
            if (getIntent().hasExtra("certImageArray")) {
                certImageArray = (ArrayList<FileUploadResultBean.FileUploadInfo>) getIntent().getSerializableExtra("certImageArray");
                certificationInfo.setCertImageArray(certImageArray);
            }
            if (getIntent().hasExtra("titleImageArray")) {
                titleImageArray = (ArrayList<FileUploadResultBean.FileUploadInfo>) getIntent().getSerializableExtra("titleImageArray");
                certificationInfo.setTitleImageArray(titleImageArray);
            }
        }
    }

    /**
     * Only these views route through onClick. Photo tiles and range rows have their own listeners.
     */
    @Override
    protected void initListener() {
        areaET.setOnClickListener(this);
        firstplaceET.setOnClickListener(this);
        firstaddressET.setOnClickListener(this);
        departmentET.setOnClickListener(this);
        goodatET.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        titleET.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    /**
     * Every edit action shows the "verifying" toast and stops while auditState is 1. Pickers are
     * started with request codes 1 to 6, and their replies are handled by result code in
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_certification2_et_area: //所在地区
                if (auditState == 1) {
                    mMyToast.setLongMsg(getString(R.string.certificate_Verifying_toast));
                    break;
                }
                Intent areaIntent = new Intent(mContext, SelectRangeActivity.class);
                areaIntent.putExtra("area", "area");
                // The area picker's reply (result code 6) only updates areaET's text;
                // certificationInfo is not changed.
                startActivityForResult(areaIntent, 6);
                break;
            case R.id.doctor_certification2_et_firstcertified: //当前医院
                if (auditState == 1) {
                    mMyToast.setLongMsg(getString(R.string.certificate_Verifying_toast));
                    break;
                }
                Intent intent = new Intent(mContext, FirstPracticeSearchActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.doctor_certification2_et_department: //科室
                if (auditState == 1) {
                    mMyToast.setLongMsg(getString(R.string.certificate_Verifying_toast));
                    break;
                }
                Intent intent2 = new Intent(mContext, DepartmentActivity.class);
                startActivityForResult(intent2, 2);
                break;
            case R.id.doctor_certification2_et_begoodat://善于疾病
                if (auditState == 1) {
                    mMyToast.setLongMsg(getString(R.string.certificate_Verifying_toast));
                    break;
                } else {
                    // A department must be chosen first, because BegoodatActivity is given the
                    // chosen subject id.
                    if (TextUtils.isEmpty(departmentET.getText().toString())) {
                        mMyToast.setLongMsg(getString(R.string.empty_department));
                        break;
                    }
                    Intent intent3 = new Intent(mContext, BegoodatActivity.class);
                    intent3.putExtra("subjectId", certificationInfo.getSubjectId());
                    startActivityForResult(intent3, 3);
                }
                break;
            case R.id.doctor_certification2_layout_addrange: //执业范围
                if (auditState == 1) {
                    mMyToast.setLongMsg(getString(R.string.certificate_Verifying_toast));
                    break;
                }
                // Appends a blank row holding DEFAULT_AREAS_ID; the user picks its district by
                // tapping the row.
                setDistrictItemLayout(null);
                break;
            case R.id.doctor_certification2_et_title://职称
                if (auditState == 1) {
                    mMyToast.setLongMsg(getString(R.string.certificate_Verifying_toast));
                    break;
                }
                Intent intent5 = new Intent(mContext, ChooseTitleActivity.class);
                intent5.putExtra("CertificateType", CertificateType);
                startActivityForResult(intent5, 5);
                break;
            case R.id.doctor_certification2_btn_submit: //认证提交按钮
                if (auditState == 1) {
                    mMyToast.setLongMsg(getString(R.string.certificate_Verifying_toast));
                    break;
                }
                // Checks run in this order: hospital, address, department, specialty (doctor
                // only), title (unless invited), then practice areas (doctor only). The first
                // failing check shows its toast and ends the click.
                String firstplace = firstplaceET.getText().toString().trim();
                String firstaddress = firstaddressET.getText().toString().trim();
                String certificate = certificateNumberET.getText().toString().trim();
                if (TextUtils.isEmpty(firstplace)) {
                    if (CertificateType == 2) {
                        mMyToast.setLongMsg(getString(R.string.empty_hospital));
                    } else {
                        mMyToast.setLongMsg(getString(R.string.empty_firstpractice));
                    }
                    break;
                }
                if (TextUtils.isEmpty(firstaddress)) {
                    if (CertificateType == 2) {
                        mMyToast.setLongMsg(getString(R.string.empty_hospital_address));
                    } else {
                        mMyToast.setLongMsg(getString(R.string.empty_firstpracticeaddress));
                    }
                    break;
                }
                if (TextUtils.isEmpty(certificationInfo.getSubject()) || TextUtils.isEmpty(certificationInfo.getSubjectId() + "")) {
                    mMyToast.setLongMsg(getString(R.string.empty_department));
                    break;
                }
                if ((TextUtils.isEmpty(certificationInfo.getDisease()) || TextUtils.isEmpty(certificationInfo.getDiseaseId())) && (CertificateType == 1)) {
                    mMyToast.setLongMsg(getString(R.string.empty_begoodat));
                    break;
                }
                // The certificate number is stored before the remaining checks, so it is kept even
                // when a later check stops the submit.
                certificationInfo.setCertificate(certificate);
                if (!isFromInviter) {
                    if (TextUtils.isEmpty(certificationInfo.getTitle()) || TextUtils.isEmpty(certificationInfo.getTitleId() + "")) {
                        mMyToast.setLongMsg(getString(R.string.empty_title));
                        break;
                    }
                } else {
                    certificationInfo.setInviterPhone(inviteName);
                }


                // Doctors need at least one row and no unpicked rows. Example: ids [12, -1] pass
                // the first check but fail the second.
                if (aresIdList.size() == 0 && CertificateType == 1) {
                    mMyToast.setLongMsg(getString(R.string.empty_operationArea));
                    break;
                }
                if (CertificateType == 1 && aresIdList.contains(DEFAULT_AREAS_ID)) {
                    mMyToast.setLongMsg(getString(R.string.invalid_operationArea));
                    break;
                }
                certificationInfo.setOperationAreas(aresIdList);
                // A first submission uploads every group that has pending local photos. It
                // requires exactly 3 identity photos and, unless invited, exactly 1 pending title
                // photo; qualification photos are optional.
                if (auditState == 0) { //未认证状态
                    List<PhotoInfo> qualificationList = qualification_adapter.getUpLoadInfo();
                    List<PhotoInfo> titlecerList = titlecer_adapter.getUpLoadInfo();
                    if (identityList == null || identityList.size() != 3) {
                        mMyToast.setLongMsg(getString(R.string.empty_identity));
                    } else if (!isFromInviter && (titlecerList == null || titlecerList.size() != 1)) {
                        mMyToast.setLongMsg(getString(R.string.empty_input_title));
                    } else {
                        // The counters are reset so counts from an earlier attempt cannot end this
                        // round early. Each FileUpload is preceded by an increment, so identity
                        // plus title gives a need of 2 and the submit follows the second reply.
                        needUploadThread = 0;
                        finishUploadThread = 0;
                        mLoadingDialog.show();
                        if (identityList != null && identityList.size() > 0) {
                            setNeedUploadThread();
                            BeldaRenNetWorkUtils.FileUpload(identityList, mHandler, "identityList");
                        }
                        if (qualificationList != null && qualificationList.size() > 0) {
                            setNeedUploadThread();
                            BeldaRenNetWorkUtils.FileUpload(qualificationList, mHandler, "qualification");
                        }
                        if (titlecerList != null && titlecerList.size() > 0) {
                            setNeedUploadThread();
                            BeldaRenNetWorkUtils.FileUpload(titlecerList, mHandler, "titlecer");
                        }
                    }

                } else { //其他状态（除了未认证、审核中）
                    List<PhotoInfo> qualificationList = qualification_adapter.getUpLoadInfo();
                    List<PhotoInfo> titlecerList = titlecer_adapter.getUpLoadInfo();

                    // This branch covers states 2 and 3, since state 1 returned earlier. Unless
                    // invited, a title photo must exist either as a pending local photo or as
                    // server records loaded in initData.
                    if (!isFromInviter &&
                            (titlecerList == null || titlecerList.size() <= 0) &&
                            (certificationInfo.getTitleImageArray() == null || certificationInfo.getTitleImageArray().size() <= 0)) {
                        mMyToast.setLongMsg(getString(R.string.empty_input_title));
                    } else {
                        needUploadThread = 0;
                        finishUploadThread = 0;
                        mLoadingDialog.show();
                        //若需要执行图片上传方法，则暂不执行UpdateCertificationInfo
                        boolean canCommit = true;
                        if (identityList != null && identityList.size() > 0) {
                            if (certificationInfo.getIdImageArray() == null || certificationInfo.getIdImageArray().size() <= 0) {
                                //执行 照片上传操作
                                canCommit = false;
                                setNeedUploadThread();
                                BeldaRenNetWorkUtils.FileUpload(identityList, mHandler, "identityList");
                            }
                        }
                        if (qualificationList != null && qualificationList.size() > 0) {
                            //执行 照片上传操作
                            canCommit = false;
                            setNeedUploadThread();
                            BeldaRenNetWorkUtils.FileUpload(qualificationList, mHandler, "qualification");
                        }
                        if (titlecerList != null && titlecerList.size() > 0) {
                            //执行 照片上传操作
                            canCommit = false;
                            setNeedUploadThread();
                            BeldaRenNetWorkUtils.FileUpload(titlecerList, mHandler, "titlecer");
                        }
                        if (canCommit) {
                            //获取到了所有的照片地址（不需要执行照片上传方法），提交信息
                            BeldaRenNetWorkUtils.UpdateCertificationInfo(certificationInfo, mHandler);
                        }
                    }
                }

                break;
            // Users who are not yet authenticated get a toast. Otherwise SignupActivity starts,
            // and with no break execution continues into the back case, which finishes this
            // screen.
            case R.id.tv_top_right:
                if (!loginInfo.isIsAuthentication()) {
                    mMyToast.setLongMsg(getString(R.string.signup_certificate));
                    break;
                }
                Intent signupIntent = new Intent(mContext, SignupActivity.class);
                startActivity(signupIntent);
            // Finishing triggers onDestroy, which saves the draft unless a first submission just
            // succeeded.
            case R.id.img_top_left:
                finish();
                break;
        }
    }

    /*设置执业范围布局项*/
    private void setDistrictItemLayout(DistrictInfo districtInfo) {
        // Each row adds one entry to aresIdList at the same time it is added to rangeLayout, so
        // index i refers to the same row in both.
        final View aresView = LayoutInflater.from(mContext).inflate(R.layout.item_district_layout, null);
        Button deleteBtn = (Button) aresView.findViewById(R.id.certificate_item_btn_delete);
        TextView itemRangeTV = (TextView) aresView.findViewById(R.id.certificate_item_tv_range);

        // The first row's delete button is INVISIBLE: it keeps its space but cannot be tapped, so
        // the first row cannot be removed this way. Rows added later can be removed.
        if (rangeLayout.getChildCount() == 0) {
            deleteBtn.setVisibility(View.INVISIBLE);
        }

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time rather than captured when the row is
                // created, because earlier deletions shift positions. Example: deleting the first
                // of rows A, B, C moves B from index 1 to 0.
                areseIndex = rangeLayout.indexOfChild(aresView);
                //删除时不存在数值越界可能
                if (aresIdList.size() > areseIndex)
                    aresIdList.remove(areseIndex);
                rangeLayout.removeView(aresView);
            }
        });
        itemRangeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auditState == 1) {
                    //正在审核，不能修改
                    mMyToast.setLongMsg(getString(R.string.certificate_Verifying_toast));
                } else {
                    // Stores the row index so setRangeInfo knows which slot to fill when result
                    // code 4 comes back. The index is also passed as the "index" extra.
                    areseIndex = rangeLayout.indexOfChild(aresView);
                    Intent intent4 = new Intent(mContext, SelectRangeActivity.class);
                    intent4.putExtra("index", areseIndex);
                    startActivityForResult(intent4, 4);
                }
            }
        });
        // A known district adds its real id and dark text; null adds the placeholder id and leaves
        // the row's default text.
        if (districtInfo != null) {
            aresIdList.add(districtInfo.getId());
            itemRangeTV.setText(districtInfo.getFullName());
            itemRangeTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
        } else {
            aresIdList.add(DEFAULT_AREAS_ID);
        }
        rangeLayout.addView(aresView);
    }

    /**
     * A null result is ignored. A district id already in the list is refused with a toast, which
     * also happens when it is re-picked for the same row. Example: with [5, -1], picking 5 for row
     * 1 shows the toast, while picking 7 gives [5, 7].
     */
    private void setRangeInfo(DistrictInfo districtInfo) {
        if (districtInfo != null) {
                if (aresIdList.contains(districtInfo.getId())) {
                    mMyToast.setLongMsg(getString(R.string.certificate_range_tips));
                } else {
                    //执业范围选择控件
                    View aresView = rangeLayout.getChildAt(areseIndex);
                    if (aresView != null) {
                        TextView itemRangeTV = (TextView) aresView.findViewById(R.id.certificate_item_tv_range);
                        itemRangeTV.setText(districtInfo.getFullName());
                        itemRangeTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    }
                    // Replaces the slot instead of appending. This relies on aresIdList having an
                    // entry at areseIndex, which holds while rows and list stay matched.
                    aresIdList.set(areseIndex, districtInfo.getId());
                }

        }
    }

    /**
     * Only onClick and mHandler change these counters, and both run on the main thread.
     */
    private int needUploadThread = 0;
    private int finishUploadThread = 0;

    // 统计需要上传和已完成上传的图片组数，全部完成后提交认证信息
    private void setNeedUploadThread() {
        needUploadThread++;
    }

    private void setFinishUploadCount() {
        finishUploadThread++;
    }

    /**
     * Sends a new photo to the list chosen by pictureSelectItem; value 0, before any tile is
     * tapped, adds nothing. Both branches pass the tapped position to insertOrUpdatePhoto, and the
     * adapter decides whether to insert or replace.
     */
    private void addPhotoToAdapter(PhotoInfo info) {
        //选择图片为资质图片
        switch (pictureSelectItem) {
            case 1:
                // Example: with one photo and the add tile the count is 2, so tapping position 1
                // (2 - 1) takes the add-tile path.
                if (currentQualificationSelectPic == qualification_adapter.getItemCount() - 1) {
                    //更新当前的“添加图片”，在adapter中对应事“add”，视图最后一个为选择“add”
                    qualification_adapter.insertOrUpdatePhoto(info, currentQualificationSelectPic);
                    if (qualification_adapter.getItemCount() < 1) {
                        qualification_adapter.setAddPhoto(qualificationAddInfo, qualification_adapter.getItemCount());
                    }
                } else {
                    qualification_adapter.insertOrUpdatePhoto(info, currentQualificationSelectPic);
                }
                break;
            //选择图片为职称图片
            case 2:
                //更新当前的“添加图片”，在adapter中对应事“add”，视图最后一个为选择“add”
                if (currentTitlecerSelectPic == titlecer_adapter.getItemCount() - 1) {
                    titlecer_adapter.insertOrUpdatePhoto(info, currentTitlecerSelectPic);
                    if (titlecer_adapter.getItemCount() < 1) {
                        titlecer_adapter.setAddPhoto(titlecerAddInfo, titlecer_adapter.getItemCount());
                    }
                } else {
                    titlecer_adapter.insertOrUpdatePhoto(info, currentTitlecerSelectPic);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy; a draft is written for the current user each time the screen
        // closes, except after a first application was submitted successfully.
        if (!isVerifying) {
            saveCertification(); //保存CertificationInfo
        }
        super.onDestroy();
    }

    /*自动保存的CertificationInfo信息*/
    public int saveCertification() {
        // Without login info, the user id, certificate number and area steps are skipped, no old
        // draft is deleted, and the insert still runs.
        if (loginInfo != null) {
            certificationInfo.setUserId(loginInfo.getUserId());
            // A blank field keeps any certificate number already in certificationInfo.
            String certificate = certificateNumberET.getText().toString().trim();
            if (!TextUtils.isEmpty(certificate))
                certificationInfo.setCertificate(certificate);
            // Removing through the Iterator avoids a ConcurrentModificationException. it.next() is
            // unboxed to int for the comparison, so values are compared rather than object
            // identity. Example: [3, -1, 8] becomes [3, 8], and the live list shrinks as well.
            Iterator<Integer> it = aresIdList.iterator();
            while (it.hasNext()) {
                if (it.next() == DEFAULT_AREAS_ID)
                    it.remove();
            }
            // If only placeholders were present, the list ends up empty and the operation areas
            // are left as they were.
            if (aresIdList.size() > 0)
                certificationInfo.setOperationAreas(aresIdList);
        }
        // The user's previous draft is removed before the new one is inserted; the method returns
        // the insert's result.
        if (loginInfo != null)
            StorageManager.getInstance(mContext).deleteCertificationInfo(loginInfo.getUserId());
        int i = StorageManager.getInstance(mContext).insertCertificationInfo(certificationInfo);
        return i;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first switch, on requestCode, handles camera and single-album photos. The second, on
        // resultCode, handles pickers that reply with result codes 1 to 6 and 100. A plain cancel
        // (RESULT_CANCELED, 0) or RESULT_OK (-1) matches none of the second switch's cases.
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle2 = null;
        switch (requestCode) {
            //系统相机返回的照片
            case MessageCode.TAKE_PHOTO_PICTURE:
                // The camera wrote the full image into the cameraFile set in onFinished. That file
                // is compressed in place and decoded for a thumbnail, and nothing is added unless
                // external storage is mounted.
                if (resultCode == RESULT_OK) {
                    String status = Environment.getExternalStorageState();
                    if (status.equals(Environment.MEDIA_MOUNTED)) {
                        ImageVideoUtils.compressPicture(cameraFile, cameraFile);
                        Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        info = new PhotoInfo();
                        info.setType(1);
                        info.setUploadKind(1);
                        // When decoding fails the photo is still added, keeping its file but with
                        // no thumbnail.
                        if (bitmap != null)
                            info.setBitmap(ImageVideoUtils.resizeBitmap(bitmap, 100));
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);
                        addPhotoToAdapter(info);
                    }
                }
                break;
            case MessageCode.SELECT_PICTURE: //系统相册返回的照片
                if (resultCode == RESULT_OK) {
                    if (data.getData() == null) {
                        break;
                    }
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Uses the cameraPath set in onFinished. A new timestamped name keeps the
                        // compressed copy separate from the picked source file.
                        cameraFileName = System.currentTimeMillis() + ".jpg";
                        cameraFile = new File(cameraPath, cameraFileName);
                        File file = new File(ImageVideoUtils.getImagePathForUri(uri,
                                mContext));
                        ImageVideoUtils.compressPicture(file, cameraFile);//压缩图片
                        Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        info = new PhotoInfo();
                        info.setType(1);
                        info.setUploadKind(1);
                        if (mBitmap != null)
                            info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);
                        addPhotoToAdapter(info);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                    }
                }
                break;
        }
        switch (resultCode) {
            case 1://首次执业地点,返回值处理,当前医院
                // Cases 1 to 6 read a Serializable "result" from the returned extras, so each
                // picker must supply both.
                bundle2 = data.getExtras();
                HospitalInfo item = (HospitalInfo) bundle2.getSerializable("result");
                firstplaceET.setText(item.getName());
                firstplaceET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                firstaddressET.setText(item.getAddress());
                firstaddressET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));

                certificationInfo.setHospital(item.getName());
                certificationInfo.setHospitalId(item.getId());
                certificationInfo.setAddress(item.getAddress());

                break;
            case 2://科室,返回值处理
                bundle2 = data.getExtras();
                DiseaseInfo item2 = (DiseaseInfo) bundle2.getSerializable("result");
                departmentET.setText(item2.getSubjectName());
                departmentET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));

                // Changing the department clears the chosen specialty, because BegoodatActivity
                // lists specialties by subject id. The field shows the blue prompt again, and
                // since that prompt text is non-empty, the next department change resets it again.
                if (!"".equals(goodatET.getText().toString())) {
                    goodatET.setText(getResources().getString(R.string.certificate_input_begoodat));
                    goodatET.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
                    certificationInfo.setDisease("");
                    certificationInfo.setDiseaseId("");
                }

                certificationInfo.setSubject(item2.getSubjectName());
                certificationInfo.setSubjectId(item2.getSubjectId());

                break;
            case 3://善于疾病,返回值处理
                bundle2 = data.getExtras();
                DiseaseInfo item3 = (DiseaseInfo) bundle2.getSerializable("result");
                goodatET.setText(item3.getName());
                goodatET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                certificationInfo.setDisease(item3.getName());
                certificationInfo.setDiseaseId(item3.getId());
                break;
            case 4: //从 SelectRangeActivity返回的控件项数值
                bundle2 = data.getExtras();
                DistrictInfo item4 = (DistrictInfo) bundle2.getSerializable("result");
                // Fills the row whose index was stored in areseIndex when it was tapped.
                setRangeInfo(item4);
                break;
            case 5://职称,返回值处理
                bundle2 = data.getExtras();
                TitleInfo item5 = (TitleInfo) bundle2.getSerializable("result");
                titleET.setText(item5.getValue());
                titleET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                certificationInfo.setTitle(item5.getValue());
                certificationInfo.setTitleId(item5.getId());

                break;
            case 6: //从 SelectRangeActivity返回的控件项数值
                bundle2 = data.getExtras();
                DistrictInfo item6 = (DistrictInfo) bundle2.getSerializable("result");
                // Only the shown text changes; certificationInfo keeps no area from this picker.
                areaET.setText(item6.getFullName());
                areaET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                break;
            // Result code 100 carries a list of file paths. Each one is compressed into a new
            // timestamped file under ApplicationConfig.PicAndVideoUrl and added at the same tapped
            // position.
            case 100:
                if (data != null) {
                    List<String> list = (List<String>) data.getSerializableExtra("list");
                    cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
                    if (!cameraPath.exists()) {
                        cameraPath.mkdirs();
                    }
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            cameraFileName = System.currentTimeMillis() + ".jpg";
                            cameraFile = new File(cameraPath, cameraFileName);
                            File file = new File(list.get(i));
                            ImageVideoUtils.compressPicture(file, cameraFile);//压缩图片
                            Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                            // This local variable shadows the info field, so the field keeps its
                            // earlier photo.
                            PhotoInfo info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            if (mBitmap != null)
                                info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                            info.setFileName(cameraFileName);
                            info.setFile(cameraFile);
                            addPhotoToAdapter(info);
                        }
                    } else {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                    }
                }
                break;
        }
    }

    @Override
    public void onFinished(int options, int type) { //照相->options=1时 type=1表示拍照；type=2表示录像
        // The folder is created before any action, so the camera output file and later compressed
        // copies have a place to go.
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }
        if (options == 1) {
            if (type == 1) {
                Intent mIntent = new Intent();
                // 照相
                mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name and file are kept in fields because onActivityResult reads them
                // back to find the captured image.
                cameraFileName = System.currentTimeMillis() + ".jpg";
                //照相后的图片保存在cameraFile
                cameraFile = new File(cameraPath, cameraFileName);
                // 指定存储路径，这样就可以保存原图了
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_PICTURE);
            } else if (type == 2) {
                Intent mIntent = new Intent();
                // 录像
                mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                cameraFileName = System.currentTimeMillis() + ".mp4";
                cameraFile = new File(cameraPath, cameraFileName);
                mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_VIDEO);
            }
        } else if (options == 2) {
            if (type == 1) {
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, TestPicActivity.class);
                // maxTotal is 2 minus the current tile count. Example: only the add tile (count 1)
                // allows 1 picture, while one photo plus the add tile (count 2) allows 0.
                if (pictureSelectItem == 1) {
                    mIntent.putExtra("maxTotal", 1 - qualification_adapter.getItemCount() + 1);
                } else if (pictureSelectItem == 2) {
                    mIntent.putExtra("maxTotal", 1 - titlecer_adapter.getItemCount() + 1);
                }
                // 相册
                startActivityForResult(mIntent, MessageCode.SELECT_PICTURE1);
            } else if (type == 2) {
                // 打开相册
                Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                startActivityForResult(mIntent, MessageCode.SELECT_VIDEO);
            }
        }
    }

    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";//home键

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                }
            }
        }
    }
}
