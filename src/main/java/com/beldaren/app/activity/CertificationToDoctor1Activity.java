/*
 * Runs the first step of a practitioner identity certification: the user enters a real name, ID
 * number and validity dates, optionally an inviter's phone and SMS code, and fills up to three ID
 * photo slots. On start it asks the server for any existing certification and fills the form from
 * the reply; under review or approved states lock fields and hide the inviter rows. A local draft
 * is restored on the first resume and rewritten on destroy unless the application is under review.
 * All server replies arrive as messages on one Handler, which chains the checks: Next validates
 * locally, then the ID number on the server, then the inviter code when a phone is entered, and
 * finally opens CertificationToDoctor2Activity. Photos come from a popup whose callback launches
 * the camera or an album picker; results are compressed into the app's picture folder and placed
 * in the adapter slot that was tapped.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.CertificationInfo;
import com.beldaren.app.beans.CertificationInfoBean;
import com.beldaren.app.beans.CheckPhoneAndInvitationCodeInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.ValidatePhoneAndIDCardInfo;
import com.beldaren.app.choosemorepic.TestPicActivity;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.PhotoDividerItemDecoration;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户身份认证界面
 */
public class CertificationToDoctor1Activity extends BaseActivity
        implements View.OnClickListener, PictureSelectPopupWindow.FinishListener {

    private EditText realNmaeET;
    private EditText identityNoET;
    private EditText expireStartDateET;
    private EditText expireEndDateET;

    private EditText inviteNameET;
    private Button sendCodeBtn;
    private EditText codeET;
    private LinearLayout inviteNameLayout;
    private View inviteNameView;
    private View codeVeiw;
    private LinearLayout codeLayout;

    private Button nextBtn;

    private View titleBarView;
    private TitleView titleView;

    private StorageManager storageManager;
    private CertificationInfoBean resultBean;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    /**
     * Sixty-second countdown created in initData; while it runs the send-code button is locked,
     * and onDestroy cancels it, so initData must have run before destroy.
     */
    private TimeCount time;

    private RecyclerView identity_recyclerview;
    private PhotoSelectAdapter identity_adapter;
    /**
     * Scratch entry reused by the certificate reply and the single-photo results; the multi-pick
     * loop declares its own local instead of touching this field.
     */
    private PhotoInfo info;

    /**
     * Backs identity_adapter: handed to its constructor in initView and appended to from the
     * certificate reply.
     */
    private List<PhotoInfo> identity_datas;

    /**
     * Add-photo tile (type 2, while real photos use type 1), put at position 0 by initData and
     * re-appended at the end whenever fewer than three items remain.
     */
    private PhotoInfo identityAddInfo;
    /**
     * cameraPath is set in onFinished or the multi-pick result; cameraFile and cameraFileName name
     * the target of the latest capture or compressed copy and are read back in onActivityResult,
     * so they must survive between launching a picker and its result.
     */
    private File cameraPath, cameraFile;
    private String cameraFileName;
    private PictureSelectPopupWindow picSelect;
    /**
     * Adapter position that was tapped; the next picked image is written there, and the multi-pick
     * loop advances it once per image.
     */
    private int currentIdentitySelectPic = 0;

    /**
     * Selects the photo group in addPhotoToAdapter and onFinished; item clicks set it to 0, the ID
     * photo group.
     */
    private int pictureSelectItem = 0;

    private String phoneCode;
    private String phoneNumber;

    /**
     * 自动填充的资料
     */
    private String firstPractice;
    private String firstPracticeId;
    private String firstAddress;
    private String subject;
    private int subjectId;
    private String disease;
    private String diseaseId;
    private String title;
    private int titleId;
    private List<Integer> mOperationAreas;
    private String contactAddress;
    private String certificateNo;

    /**
     * URL lists as the server returned them; intentTo forwards idImageArray for every audit state
     * and the other two only for states 1 and 2.
     */
    private List<FileUploadResultBean.FileUploadInfo> certImageArray;
    private List<FileUploadResultBean.FileUploadInfo> idImageArray;
    private List<FileUploadResultBean.FileUploadInfo> titleImageArray;

    private TextView statusTV;


    /**
     * Intent extra key read in onCreate and passed on to screen 2; value 2 switches the title to
     * the nurse wording, and any other value keeps the default title.
     */
    public static final String CERTIFICATE_TYPE = "CertificateType";
    private int CertificateType = 1;
    //是否填写邀请人
    private boolean isFromInviter = false;

    //审核状态 0:未审核，1：待审核，2：审核通过，3：审核驳回
    private int auditState = 0;
    //是否正在审核
    private boolean isVerifying = false;

    private boolean isVerifed = false;
    //本地草稿是否已恢复
    private boolean isDraftRestored = false;

    /**
     * Qualification and title certificate photos rebuilt from the server URLs; they are not shown
     * on this screen and only travel to screen 2 for audit states 1 and 2.
     */
    private List<PhotoInfo> qualificationList = null;
    private List<PhotoInfo> titlecerList = null;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is dismissed for every reply before the specific branch runs, so
            // each request that showed it ends with it hidden.
            mLoadingDialog.dismiss();
            switch (msg.what) {

                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: {
                    mLoadingDialog.dismiss();
                }
                break;

                case MessageCode.MESSAGE_VERIFYINVITER_SUCCESS: { //验证邀请人

                    // The reply object is a String; only the exact text true counts as an existing
                    // inviter, and null or any other value shows the not-found toast.
                    String isExisted = (String) msg.obj;
                    if ("true".equals(isExisted)) { //邀请人存在
                        // The countdown starts before the code request goes out, so the button is
                        // locked while the request is in flight; a failure reply unlocks it again.
                        time.start();
                        BeldaRenNetWorkUtils.getVerifyCodeInfo(phoneNumber, mHandler);
                    } else {//邀请人不存在
                        mMyToast.setLongMsg(getString(R.string.inviter_empty_text));
                    }
                }
                break;
                case MessageCode.MESSAGE_GETVERIFYCODEINFO_SUCCESS: { //验证码发送成功
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.send_code_success);
                    }
                }
                break;
                case MessageCode.MESSAGE_GETVERIFYCODEINFO_FAILURE: { //验证码发送失败
                    // cancel stops the ticks, and the explicit onFinish restores the button label
                    // and clickability at once, because a cancelled CountDownTimer does not call
                    // onFinish by itself.
                    time.cancel();
                    time.onFinish();
                    // The server's own text is preferred when present; otherwise the generic
                    // send-failed string is shown.
                    if (msg.obj != null && !TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    } else {
                        mMyToast.setLongMsg(R.string.send_code_fail);
                    }
                }
                break;

                case MessageCode.MESSAGE_CERTIFICATEINFO_SUCCESS: { //获取认证信息
                    // Holds the certificate reply; each part below fills the form or the fields
                    // later forwarded to screen 2.
                    resultBean = (CertificationInfoBean) msg.obj;
                    if (resultBean != null) {
                        CertificationInfo mCertificationInfo = resultBean.getData();
                        if (mCertificationInfo != null) {
                            // Each server value only replaces the current one when it is
                            // non-empty, so blanks in the reply leave the typed text and the
                            // draft-restored fields unchanged.
                            if (mCertificationInfo.getRealName() != null && !"".equals(mCertificationInfo.getRealName())) {
                                realNmaeET.setText(mCertificationInfo.getRealName());
                            }

                            if (mCertificationInfo.getHospital() != null && !"".equals(mCertificationInfo.getHospital())) {
                                firstPractice = mCertificationInfo.getHospital();
                                firstPracticeId = mCertificationInfo.getHospitalId();
                            }

                            if (mCertificationInfo.getAddress() != null && !"".equals(mCertificationInfo.getAddress())) {
                                firstAddress = mCertificationInfo.getAddress();
                            }

                            if (mCertificationInfo.getSubject() != null && !"".equals(mCertificationInfo.getSubject())) {
                                subject = mCertificationInfo.getSubject();
                                subjectId = mCertificationInfo.getSubjectId();
                            }

                            if (mCertificationInfo.getDisease() != null && !"".equals(mCertificationInfo.getDisease())) {
                                disease = mCertificationInfo.getDisease();
                                diseaseId = mCertificationInfo.getDiseaseId();
                            }

                            if (mCertificationInfo.getTitle() != null && !"".equals(mCertificationInfo.getTitle())) {
                                title = mCertificationInfo.getTitle();
                                titleId = mCertificationInfo.getTitleId();
                            }

                            // State 0 (not submitted) and state 3 (rejected) keep the inviter and
                            // code rows visible and the fields editable; states 1 and 2 hide those
                            // rows and lock fields.
                            if (mCertificationInfo.getAuditState() != null && !"".equals(mCertificationInfo.getAuditState())) {
                                auditState = mCertificationInfo.getAuditState();

                                if (auditState == 0) {
                                    statusTV.setVisibility(View.GONE);
                                    statusTV.setText("");
                                    inviteNameLayout.setVisibility(View.VISIBLE);
                                    inviteNameView.setVisibility(View.VISIBLE);
                                    codeVeiw.setVisibility(View.VISIBLE);
                                    codeLayout.setVisibility(View.VISIBLE);
                                } else if (auditState == 1) {
                                    // An inviter phone already on record marks the user as invited
                                    // and clears the input, since the inviter rows are hidden in
                                    // this state anyway.
                                    if (!TextUtils.isEmpty(mCertificationInfo.getInviterPhone())) {
                                        isFromInviter = true;
                                        inviteNameET.setText("");
                                    }

                                    statusTV.setVisibility(View.GONE);
                                    statusTV.setText(getResources().getString(R.string.certificate_Verifying));
                                    // Marks the application as under review, which stops onDestroy
                                    // from writing a draft; photo taps show a toast while
                                    // auditState is 1.
                                    isVerifying = true;
                                    inviteNameLayout.setVisibility(View.GONE);
                                    inviteNameView.setVisibility(View.GONE);
                                    codeVeiw.setVisibility(View.GONE);
                                    codeLayout.setVisibility(View.GONE);
                                    // setFocusable(false) keeps the text visible but stops the
                                    // keyboard from editing these fields.
                                    realNmaeET.setFocusable(false);
                                    identityNoET.setFocusable(false);
                                    expireStartDateET.setFocusable(false);
                                    expireEndDateET.setFocusable(false);
                                } else if (auditState == 2) {
                                    if (!TextUtils.isEmpty(mCertificationInfo.getInviterPhone())) {
                                        isFromInviter = true;
                                        inviteNameET.setText("");
                                    }

                                    // Unlike state 1, isVerifying stays false here, so onDestroy
                                    // still writes a draft; photo taps are ignored while
                                    // auditState is 2.
                                    isVerifed = true;
                                    inviteNameLayout.setVisibility(View.GONE);
                                    inviteNameView.setVisibility(View.GONE);
                                    codeVeiw.setVisibility(View.GONE);
                                    codeLayout.setVisibility(View.GONE);
                                    inviteNameET.setText("");
                                    realNmaeET.setFocusable(false);
                                    statusTV.setVisibility(View.GONE);
                                    statusTV.setText(getResources().getString(R.string.certificate_Verified));

                                    // The login info is reread from storage, flagged as
                                    // authenticated and written back, so other screens reading it
                                    // see the approved state.
                                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                                    loginInfo.setIsAuthentication(true);
                                    StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                                    identityNoET.setFocusable(false);
                                } else if (auditState == 3) {
                                    statusTV.setVisibility(View.GONE);
                                    statusTV.setText(getResources().getString(R.string.certificate_Rejected));
                                    inviteNameLayout.setVisibility(View.VISIBLE);
                                    inviteNameView.setVisibility(View.VISIBLE);
                                    codeVeiw.setVisibility(View.VISIBLE);
                                    codeLayout.setVisibility(View.VISIBLE);
                                }
                            }


                            if (mCertificationInfo.getOperationAreas() != null && mCertificationInfo.getOperationAreas().size() > 0) {
                                mOperationAreas = mCertificationInfo.getOperationAreas();
                            }

                            // removePhoto(0) takes out the add tile that initData put at position
                            // 0, so server photos fill the first slots; the tile is added back at
                            // the end only while fewer than three items remain, e.g. two server
                            // photos give a count of 2 and the tile goes in at position 2.
                            idImageArray = mCertificationInfo.getIdImageArray();
                            if (idImageArray != null && idImageArray.size() > 0) {
                                identity_adapter.removePhoto(0);
                                for (int i = 0; i < idImageArray.size(); i++) {
                                    info = new PhotoInfo();
                                    info.setUrlPath(idImageArray.get(i).getUrl());
                                    // Type 1 marks a real photo; these entries carry only a URL,
                                    // with no local file or bitmap.
                                    info.setType(1);
                                    info.setUploadKind(1);
                                    identity_datas.add(info);
                                }
                                identity_adapter.setData(identity_datas);
                                if (identity_adapter.getItemCount() < 3) {
                                    identity_adapter.setAddPhoto(identityAddInfo, identity_adapter.getItemCount());
                                }
                            }

                            // These two lists are appended to, not replaced, and they are only
                            // forwarded to screen 2 by intentTo.
                            certImageArray = mCertificationInfo.getCertImageArray();
                            if (certImageArray != null && certImageArray.size() > 0) {
                                for (int i = 0; i < certImageArray.size(); i++) {
                                    info = new PhotoInfo();
                                    info.setUrlPath(certImageArray.get(i).getUrl());
                                    info.setType(1);
                                    info.setUploadKind(1);
                                    qualificationList.add(info);
                                }
                            }

                            titleImageArray = mCertificationInfo.getTitleImageArray();
                            if (titleImageArray != null && titleImageArray.size() > 0) {
                                for (int i = 0; i < titleImageArray.size(); i++) {
                                    info = new PhotoInfo();
                                    info.setUrlPath(titleImageArray.get(i).getUrl());
                                    info.setType(1);
                                    info.setUploadKind(1);
                                    titlecerList.add(info);
                                }
                            }

                            if (!TextUtils.isEmpty(mCertificationInfo.getContactAddress())) {
                                contactAddress = mCertificationInfo.getContactAddress();
                            }

                            String mIdentity = mCertificationInfo.getIdentity();
                            // The literal text null is treated as absent, the same as an empty
                            // value.
                            if (!TextUtils.isEmpty(mIdentity) && !mIdentity.equals("null")) {
                                identityNoET.setText(mIdentity);
                            }

                            String idCardInDate = mCertificationInfo.getIDCardIndate();
                            if (!TextUtils.isEmpty(idCardInDate) && !idCardInDate.equals("null")) {
                                // The stored form is start~end, e.g. 20200101~20300101 splits into
                                // two eight-character dates; a value without a tilde yields one
                                // element, so both dates stay empty and the fields are left alone.
                                String[] dateArrays = idCardInDate.split("~");
                                String startDate = "";
                                String endDate = "";
                                if (dateArrays.length > 1) {
                                    startDate = dateArrays[0];
                                    endDate = dateArrays[1];
                                }
                                if (!TextUtils.isEmpty(startDate)) {
                                    expireStartDateET.setText(startDate);
                                }
                                if (!TextUtils.isEmpty(endDate)) {
                                    expireEndDateET.setText(endDate);
                                }
                            }

                            if (!TextUtils.isEmpty(mCertificationInfo.getCertificate())) {
                                certificateNo = mCertificationInfo.getCertificate();
                            }

                        }
                    }
                }
                break;


                case MessageCode.MESSAGE_CHECKPHONEANDINVITATIONCODE_SUCCESS: {
                    CheckPhoneAndInvitationCodeInfo result = (CheckPhoneAndInvitationCodeInfo) msg.obj;
                    // checkResult decides between a wrong code and going on to the next screen.
                    checkResult(result);
                }
                break;

                case MessageCode.MESSAGE_CHECKPHONEANDINVITATIONCODE_FAILURE:
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        mMyToast.setLongMsg(errorMsg);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.invalid_verify_and_invitation_code));
                    }
                    break;

                case MessageCode.MESSAGE_VALIDATE_INFO_SUCCESS: { //身份证校验结果
                    ValidatePhoneAndIDCardInfo validateInfo = (ValidatePhoneAndIDCardInfo) msg.obj;
                    // Only the isIdCard flag of the reply is used; a valid ID moves on to the
                    // inviter check, which either asks the server again or opens screen 2
                    // directly.
                    if (validateInfo != null && validateInfo.isIdCard()) {
                        validateInviteInfo();
                    } else {
                        mMyToast.setLongMsg(getString(R.string.invalid_ID_number_text));
                    }
                }
                break;

                case MessageCode.MESSAGE_VALIDATE_INFO_FAILURE: { //身份证校验失败
                    mMyToast.setLongMsg(getString(R.string.invalid_ID_number_text));
                }
                break;

                case MessageCode.MESSAGE_VERIFYINVITER_FAILURE: {
                    if (msg.obj != null) {
                        mMyToast.setLongMsg("" + msg.obj);
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * 接收其他Activity发送的EventBus数据
     *
     * @param frameMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage frameMessage) {
        // The subscription is sticky, so a matching event EventBus still holds is delivered as
        // soon as onCreate registers, not only events posted later.
        if (frameMessage != null) {
            switch (frameMessage.messageCode) {
                case 2057:
                    // A submission went through and screen 2 dealt with the draft, so onDestroy
                    // writes none.
                    isVerifying = true;
                    finish();
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_certification1_layout);
        // Registering early lets sticky events reach this screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        storageManager = StorageManager.getInstance(mContext);
        // The three lists must exist before initView hands identity_datas to the adapter and
        // before any certificate reply appends to them.
        identity_datas = new ArrayList<PhotoInfo>();
        qualificationList = new ArrayList<PhotoInfo>();
        titlecerList = new ArrayList<PhotoInfo>();

        // Without the extra, CertificateType keeps its default of 1.
        if (getIntent().hasExtra(CERTIFICATE_TYPE)) {
            CertificateType = getIntent().getIntExtra(CERTIFICATE_TYPE, 1);
        }

        // initView builds the adapter that initData inserts into and the views the Handler writes
        // to, so this order is required.
        initView();
        initData();
        initListener();

        AndroidBug5497Workaround.assistActivity(this);
    }


    @Override
    protected void onDestroy() {
        // The draft is written to local storage before unregistering, so the form can be restored
        // by onResume on the next visit; none is written while the application is under review.
        if (!isVerifying) {
            saveCertification();
        }
        time.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleView = (TitleView) findViewById(R.id.doctor_certification1_titleveiw);

        // Value 2 picks the nurse title string; every other value uses the default identity title.
        if (CertificateType == 2) {
            titleView.setMiddleText(R.string.identity_personal_title_text_nurse, null);
        } else {
            titleView.setMiddleText(R.string.identity_personal_title_text, null);
        }
        titleView.setLeftImage(R.drawable.btn_back, this);

        realNmaeET = (EditText) findViewById(R.id.doctor_certification1_et_realname);
        identityNoET = (EditText) findViewById(R.id.doctor_certification1_et_idnumber);
        expireStartDateET = (EditText) findViewById(R.id.doctor_certification1_edt_identity_start);
        expireEndDateET = (EditText) findViewById(R.id.doctor_certification1_edt_identity_end);
        inviteNameET = (EditText) findViewById(R.id.doctor_certification1_et_invitename);
        sendCodeBtn = (Button) findViewById(R.id.doctor_certification1_btn_sendcode);
        codeET = (EditText) findViewById(R.id.doctor_certification1_edt_yanzheng);
        inviteNameLayout = (LinearLayout) findViewById(R.id.doctor_certification1_layout_invitename);
        inviteNameView = findViewById(R.id.doctor_certification1_view_invitename);
        codeVeiw = findViewById(R.id.doctor_certification1_view_sendcode);
        codeLayout = (LinearLayout) findViewById(R.id.doctor_certification1_layout_sendcode);


        nextBtn = (Button) findViewById(R.id.doctor_certification1_btn_next);

        statusTV = (TextView) findViewById(R.id.certificate_tv_vertifystatus);

        //身份证照片
        identity_recyclerview = (RecyclerView) findViewById(R.id.doctor_certification1_recyclerview_identity);
        // One span in horizontal orientation gives a single row of photo tiles that scrolls
        // sideways.
        CustomStaggeredGridLayoutManager identityManager = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        identity_recyclerview.setLayoutManager(identityManager);
        identity_recyclerview.addItemDecoration(new PhotoDividerItemDecoration(mContext, 0));
        identity_adapter = new PhotoSelectAdapter(mContext, identity_datas);
        identity_recyclerview.setAdapter(identity_adapter);
        identity_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps show a toast while the application is under review, are ignored once it is
                // approved, and otherwise open the picture popup for the tapped position.
                if (auditState == 1) {
                    mMyToast.setLongMsg(getString(R.string.certificate_Verifying_toast));
                } else if (auditState != 2) {
                    showPicSelect(1);
                    // These are set right after the popup opens; they are read only when
                    // onFinished and onActivityResult run later, so they are in place by then.
                    currentIdentitySelectPic = position;
                    pictureSelectItem = 0;
                }

            }
        });

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        picSelect = new PictureSelectPopupWindow(mContext, Tools.getScreenPixel(this)[0], Tools.getScreenPixel(this)[1], this);

        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.setLoadingText(getResources().getString(R.string.please_waiting_text));
    }

    /**
     * Shows the picture popup anchored at the bottom centre of the root layout; the user's choice
     * comes back through onFinished.
     */
    private void showPicSelect(int type) {
        picSelect.setType(type);
        picSelect.showAtLocation((View) findViewById(R.id.doctor_certification1_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    protected void initData() {

        //获取认证信息
        BeldaRenNetWorkUtils.getCertificateInfo(mHandler);

        // Counts down one minute in one-second steps, with the remaining whole seconds shown on
        // the button.
        time = new TimeCount(60000, 1000);

        identityAddInfo = new PhotoInfo();
        identityAddInfo.setType(2);
        identityAddInfo.setUploadKind(1);
        identityAddInfo.setPictureFrom(0);
        // The form starts with only the add tile, so the first tap lands on position 0.
        identity_adapter.insertPhoto(identityAddInfo, 0);


    }

    /**
     * This restores the locally saved draft on the first resume only, so coming back from the
     * camera, the album or the next screen keeps what the user has typed since. Only non-empty
     * values overwrite the views and fields.
     * Values from the certificate reply (message 33) replace these wherever the server field is
     * non-empty.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // With no login info nothing is restored and the flag stays false, so a later resume tries
        // again.
        if (loginInfo != null && !isDraftRestored) {
            // The flag is set before reading, so even a missing draft is not looked up a second
            // time.
            isDraftRestored = true;
            CertificationInfo certificationInfo = StorageManager.getInstance(mContext).getCertificationInfo(loginInfo.getUserId());
            if (certificationInfo != null) {
                if (!TextUtils.isEmpty(certificationInfo.getRealName())) {
                    realNmaeET.setText(certificationInfo.getRealName());
                }

                if (!TextUtils.isEmpty(certificationInfo.getIdentity())) {
                    identityNoET.setText(certificationInfo.getIdentity());
                }

                String idCardInDate = certificationInfo.getIDCardIndate();
                // Same start~end format that saveCertification writes, e.g. 20200101~20300101.
                if (!TextUtils.isEmpty(idCardInDate) && !idCardInDate.equals("null")) {
                    String[] dateArrays = idCardInDate.split("~");
                    String startDate = "";
                    String endDate = "";
                    if (dateArrays.length > 1) {
                        startDate = dateArrays[0];
                        endDate = dateArrays[1];
                    }
                    if (!TextUtils.isEmpty(startDate)) {
                        expireStartDateET.setText(startDate);
                    }
                    if (!TextUtils.isEmpty(endDate)) {
                        expireEndDateET.setText(endDate);
                    }
                }

                if (!TextUtils.isEmpty(certificationInfo.getHospital())) {
                    firstPractice = certificationInfo.getHospital();
                    firstPracticeId = certificationInfo.getHospitalId();
                }

                if (!TextUtils.isEmpty(certificationInfo.getAddress())) {
                    firstAddress = certificationInfo.getAddress();
                }

                if (!TextUtils.isEmpty(certificationInfo.getSubject())) {
                    subject = certificationInfo.getSubject();
                    subjectId = certificationInfo.getSubjectId();
                }

                if (!TextUtils.isEmpty(certificationInfo.getDisease())) {
                    disease = certificationInfo.getDisease();
                    diseaseId = certificationInfo.getDiseaseId();
                }

                if (!TextUtils.isEmpty(certificationInfo.getTitle())) {
                    title = certificationInfo.getTitle();
                    titleId = certificationInfo.getTitleId();
                }


                if (certificationInfo.getOperationAreas() != null && certificationInfo.getOperationAreas().size() > 0) {
                    mOperationAreas = certificationInfo.getOperationAreas();
                }

                if (!TextUtils.isEmpty(certificationInfo.getCertificate())) {
                    certificateNo = certificationInfo.getCertificate();
                }
            }
        }
    }

    @Override
    protected void initListener() {
        expireStartDateET.setOnClickListener(this);
        expireEndDateET.setOnClickListener(this);
        // Only the send-code and next buttons have their own cases in onClick.
        sendCodeBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;

            case R.id.doctor_certification1_btn_sendcode://邀请人验证码
                // The raw text is kept in phoneNumber, which the Handler uses to request the code
                // once the inviter is confirmed.
                phoneNumber = inviteNameET.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    mMyToast.setLongMsg(R.string.inviter_phone_empty_text);
                    return;
                }

                // Only the length is checked locally, e.g. 11 characters pass; whether an inviter
                // with that number exists is asked of the server, whose answer arrives as
                // MESSAGE_VERIFYINVITER_SUCCESS.
                if (phoneNumber.length() != 11) {
                    mMyToast.setLongMsg(getString(R.string.invalid_phonenumber));
                    return;
                }

                /**
                 * 验证邀请人是否存在
                 */
                BeldaRenNetWorkUtils.getVerifyInviter(phoneNumber, mHandler);


                break;

            case R.id.doctor_certification1_btn_next://下一步
                // Starts the chain validateInfo, then the ID check reply, then validateInviteInfo,
                // then checkResult, and finally intentTo.
                validateInfo();
                break;
            default:
                break;
        }
    }


    private void validateInfo() {
        // All four fields are trimmed, so text of spaces only counts as empty.
        String realName = realNmaeET.getText().toString().trim();
        String identityNo = identityNoET.getText().toString().trim();
        String expireStartDate = expireStartDateET.getText().toString().trim();
        String expireEndDate = expireEndDateET.getText().toString().trim();

        if (TextUtils.isEmpty(realName)) {
            mMyToast.setLongMsg(getString(R.string.empty_realname));
            return;
        } else if (TextUtils.isEmpty(identityNo)) {
            mMyToast.setLongMsg(getString(R.string.certificate_input_identity_num));
            return;
        } else {
            String errorInfo = getResources().getString(R.string.invalid_ID_number_text);
            if (identityNo.length() != 15 && identityNo.length() != 18) {
                if (!Utils.isLegalId(identityNo)) {
                    mMyToast.setLongMsg(errorInfo);
                    return;
                }
            }
            if (TextUtils.isEmpty(expireStartDate)) {
                mMyToast.setLongMsg(getString(R.string.certificate_input_identity_num_start_tips));
                return;
            }
            // Dates must be exactly eight characters, e.g. 20200101 passes while 2020-01-01, at
            // ten characters, shows the tip.
            if (expireStartDate.length() != 8) {
                mMyToast.setLongMsg(getString(R.string.certificate_input_identity_num_start_tips1));
                return;
            }
            if (TextUtils.isEmpty(expireEndDate)) {
                mMyToast.setLongMsg(getString(R.string.certificate_input_identity_num_end_tips));
                return;
            }
            if (expireEndDate.length() != 8) {
                mMyToast.setLongMsg(getString(R.string.certificate_input_identity_num_end_tips1));
                return;
            }

            // The adapter must report exactly three entries; anything else, including a null list,
            // shows the empty-identity toast.
            List<PhotoInfo> identityList = identity_adapter.getPhotoInfo();
            if (identityList == null || identityList.size() != 3) {
                mMyToast.setLongMsg(getString(R.string.empty_identity));
                return;
            }

            // The dialog stays up until the ID check reply, which dismisses it; the phone argument
            // is empty because only the ID number is being checked.
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.validatePhoneAndIDCard("", identityNo, mHandler);
        }

    }

    /**
     * 验证邀请信息
     */
    private void validateInviteInfo() {
        // Both values are read fresh, because the user may have changed them after sending the
        // code.
        phoneNumber = inviteNameET.getText().toString();
        phoneCode = codeET.getText().toString();

        //判断邀请人信息
        if (!TextUtils.isEmpty(phoneNumber)) {
            //在网络端验证邀请人信息是否存在
            mLoadingDialog.show();
            // The reply returns as MESSAGE_CHECKPHONEANDINVITATIONCODE_SUCCESS or _FAILURE and
            // continues in checkResult or a toast.
            BeldaRenNetWorkUtils.checkPhoneAndInvitationCode(phoneNumber, phoneCode, "", mHandler);
        } else {
            intentTo();
        }
    }

    /**
     * 判断结果
     *
     * @param result
     */
    private void checkResult(CheckPhoneAndInvitationCodeInfo result) {
        // A null result means the inviter data was rejected; a result with a wrong code shows its
        // own message; only a right code marks the user as invited and moves on.
        if (result == null) {//邀请人信息错误
            mMyToast.setLongMsg(getString(R.string.invalid_verify_and_invitation_code));
        } else {//邀请人验证码错误
            if (!result.isVerifyCodeRight()) {
                mMyToast.setLongMsg(getString(R.string.invalid_verify_code));
            } else {//验证码正确，信息无误
                isFromInviter = true;
                intentTo();
            }
        }
    }


    private void intentTo() {
        String realName = realNmaeET.getText().toString().trim();
        String identityNo = identityNoET.getText().toString().trim();
        String expireStartDate = expireStartDateET.getText().toString().trim();
        String expireEndDate = expireEndDateET.getText().toString().trim();

        List<PhotoInfo> identityList = identity_adapter.getPhotoInfo();
        // Each bitmap is cleared before the list goes into the Intent as a Serializable extra,
        // keeping decoded thumbnails out of it.
        for (int i = 0; i < identityList.size(); i++) {
            identityList.get(i).setBitmap(null);
        }

        Intent intent = new Intent(mContext, CertificationToDoctor2Activity.class);
        intent.putExtra(CERTIFICATE_TYPE, CertificateType);
        intent.putExtra("realName", realName);
        intent.putExtra("identityNo", identityNo);
        intent.putExtra("expireStartDate", expireStartDate);
        intent.putExtra("expireEndDate", expireEndDate);
        intent.putExtra("list", (Serializable) identityList);
        intent.putExtra("inviteName", phoneNumber);
        intent.putExtra("isFromInviter", isFromInviter);

        // The server's professional fields and certificate photos are forwarded only while the
        // application is under review or approved; for states 0 and 3 screen 2 gets the identity
        // data, idImageArray and the audit state alone.
        if (auditState == 1 || auditState == 2) {
            intent.putExtra("firstPractice", firstPractice);
            intent.putExtra("firstPracticeId", firstPracticeId);
            intent.putExtra("firstAddress", firstAddress);
            intent.putExtra("subject", subject);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("disease", disease);
            intent.putExtra("diseaseId", diseaseId);
            intent.putExtra("title", title);
            intent.putExtra("titleId", titleId);
            intent.putExtra("mOperationAreas", (Serializable) mOperationAreas);
            intent.putExtra("contactAddress", contactAddress);
            intent.putExtra("qualificationList", (Serializable) qualificationList);
            intent.putExtra("titlecerList", (Serializable) titlecerList);
            intent.putExtra("certificateNo", certificateNo);
            intent.putExtra("certImageArray", (Serializable) certImageArray);
            intent.putExtra("titleImageArray", (Serializable) titleImageArray);
        }

        intent.putExtra("idImageArray", (Serializable) idImageArray);
        intent.putExtra("auditState", auditState);
        startActivity(intent);
    }


    /**
     * 保存认证信息
     */
    public int saveCertification() {
        // Builds a draft from the current form and fields, setting only values that are non-empty;
        // the start~end dates are written only when both are present.
        CertificationInfo info = new CertificationInfo();

        if (loginInfo != null) {
            info.setUserId(loginInfo.getUserId());
        }

        String realName = realNmaeET.getText().toString().trim();
        if (!TextUtils.isEmpty(realName)) {
            info.setRealName(realName);
        }

        String identityNo = identityNoET.getText().toString().trim();
        if (!TextUtils.isEmpty(identityNo)) {
            info.setIdentity(identityNo);
        }

        String expireStartDate = expireStartDateET.getText().toString().trim();
        String expireEndDate = expireEndDateET.getText().toString().trim();
        // Joined with a tilde, e.g. 20200101 and 20300101 become 20200101~20300101, the form that
        // onResume and the certificate reply split.
        if (!TextUtils.isEmpty(expireStartDate) && !TextUtils.isEmpty(expireEndDate)) {
            info.setIDCardIndate(expireStartDate + "~" + expireEndDate);
        }

        String inviterPhone = inviteNameET.getText().toString();
        if (!TextUtils.isEmpty(inviterPhone)) {
            info.setInviterPhone(inviterPhone);
        }


        if (!TextUtils.isEmpty(firstPractice)) {
            info.setHospital(firstPractice);
            info.setHospitalId(firstPracticeId);
        }

        if (!TextUtils.isEmpty(firstAddress)) {
            info.setAddress(firstAddress);
        }

        if (!TextUtils.isEmpty(subject)) {
            info.setSubject(subject);
            info.setSubjectId(subjectId);
        }

        if (!TextUtils.isEmpty(disease)) {
            info.setDisease(disease);
            info.setDiseaseId(diseaseId);
        }

        if (!TextUtils.isEmpty(title)) {
            info.setTitle(title);
            info.setTitleId(titleId);
        }


        if (mOperationAreas != null && mOperationAreas.size() > 0) {
           info.setOperationAreas(mOperationAreas);
        }

        if (!TextUtils.isEmpty(certificateNo)) {
            info.setCertificate(certificateNo);
        }


        //先删除该用户已保存的数据
        if (loginInfo != null) {
            // Deleting first keeps at most one draft per user; without login info the row has no
            // user id and nothing is deleted.
            StorageManager.getInstance(mContext).deleteCertificationInfo(loginInfo.getUserId());
        }
        // Returns whatever insertCertificationInfo reports; onDestroy ignores it.
        int i = StorageManager.getInstance(mContext).insertCertificationInfo(info);

        return i;
    }


    /**
     * 将选中的图片添加到适配器中
     *
     * @param info
     */
    private void addPhotoToAdapter(PhotoInfo info) {
        // Only group 0, the ID photos, is handled; any other value drops the image.
        switch (pictureSelectItem) {
            case 0:
                // Tapping the last item, e.g. position 1 when one photo and the add tile are
                // shown, fills that slot and re-appends the add tile while fewer than three items
                // exist; tapping an earlier photo only updates that slot.
                if (currentIdentitySelectPic == identity_adapter.getItemCount() - 1) {
                    identity_adapter.insertOrUpdatePhoto(info, currentIdentitySelectPic);
                    if (identity_adapter.getItemCount() < 3) {
                        identity_adapter.setAddPhoto(identityAddInfo, identity_adapter.getItemCount());
                    }
                } else {
                    identity_adapter.insertOrUpdatePhoto(info, currentIdentitySelectPic);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // cameraFile was named in onFinished before the camera was launched, so the photo is
            // already on disk at that path.
            case MessageCode.TAKE_PHOTO_PICTURE://拍照
                if (resultCode == RESULT_OK) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // Source and target are the same file, so the photo is compressed in
                        // place.
                        ImageVideoUtils.compressPicture(cameraFile, cameraFile);//压缩文件

                        Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        info = new PhotoInfo();
                        info.setType(1);
                        info.setUploadKind(1);
                        if (bitmap != null) {
                            // A thumbnail is kept for display only when decoding succeeds; the
                            // file itself is what the entry carries forward.
                            info.setBitmap(ImageVideoUtils.resizeBitmap(bitmap, 100));
                        }
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);

                        addPhotoToAdapter(info);
                    }
                }
                break;

            case MessageCode.SELECT_PICTURE://相册单张图片
                if (resultCode == RESULT_OK && data.getData() != null) {
                    Uri uri = data.getData();

                    if (uri != null) {
                        // The compressed copy goes into cameraPath under a name built from the
                        // current time, leaving the album original untouched.
                        cameraFileName = System.currentTimeMillis() + ".jpg";
                        cameraFile = new File(cameraPath, cameraFileName);
                        File file = new File(ImageVideoUtils.getImagePathForUri(uri, mContext));
                        ImageVideoUtils.compressPicture(file, cameraFile);//压缩文件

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


        // This second switch tests the result code, not the request code: the multi-picker returns
        // 100, and RESULT_OK is -1, so it never overlaps with the successes handled above.
        switch (resultCode) {
            case 100://相册选择多张图片
                if (data != null) {
                    List<String> list = (List<String>) data.getSerializableExtra("list");
                    // The folder is created here as well, because this path does not go through
                    // the earlier branches.
                    cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
                    if (!cameraPath.exists()) {
                        cameraPath.mkdirs();
                    }

                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            cameraFileName = System.currentTimeMillis() + ".jpg";
                            cameraFile = new File(cameraPath, cameraFileName);
                            File file = new File(list.get(i));
                            ImageVideoUtils.compressPicture(file, cameraFile);//压缩文件

                            Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                            PhotoInfo info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            if (mBitmap != null) {
                                info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                            }
                            info.setFileName(cameraFileName);
                            info.setFile(cameraFile);
                            addPhotoToAdapter(info);
                            if (pictureSelectItem == 0) {
                                // After each image the target slot moves one position on, so
                                // consecutive images from one pick fill consecutive slots.
                                if ((currentIdentitySelectPic - 1) < (identity_adapter.getItemCount() + list.size())) {
                                    currentIdentitySelectPic++;
                                }
                            }
                        }

                    } else {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                    }


                }
                break;
        }

    }

    @Override
    public void onFinished(int options, int type) {

        // Both camera and album results are written into this folder, so it is created before
        // either branch launches anything.
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);

        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }

        if (options == 1) {//照相机
            if (type == 1) {//图片

                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The name and file are kept in fields because the camera result handler reads
                // them back when the camera returns.
                cameraFileName = System.currentTimeMillis() + ".jpg";
                cameraFile = new File(cameraPath, cameraFileName);
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_PICTURE);

            } else if (type == 2) {//视频
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                cameraFileName = System.currentTimeMillis() + ".mp4";
                cameraFile = new File(cameraPath, cameraFileName);
                // MediaStore defines quality 1 as high and 0 as low.
                mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_VIDEO);
            }


        } else if (options == 2) {//相册

            if (type == 1) {//图片

                Intent mIntent = new Intent();
                mIntent.setClass(mContext, TestPicActivity.class);

                if (pictureSelectItem == 0) {
                    // Allowed count is three minus the current items plus one, e.g. one item (just
                    // the add tile) allows three images and three items allow one.
                    mIntent.putExtra("maxTotal", 3 - identity_adapter.getItemCount() + 1);//选取图片数
                }
                startActivityForResult(mIntent, MessageCode.SELECT_PICTURE1);

            } else if (type == 2) {//视频
                Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                startActivityForResult(mIntent, MessageCode.SELECT_VIDEO);
            }

        }
    }


    /**
     * Drives the send-code button: each tick locks it and shows the remaining seconds, and
     * finishing restores the original label and clickability.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            sendCodeBtn.setText(mContext.getResources().getString(R.string.send_code_text));
            sendCodeBtn.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            sendCodeBtn.setClickable(false);
            // Remaining milliseconds are divided down to whole seconds, e.g. 45300 ms shows 45.
            sendCodeBtn.setText(mContext.getResources().getString(R.string.retrieve_text) + "(" + millisUntilFinished / 1000 + ")");
        }

    }


}
