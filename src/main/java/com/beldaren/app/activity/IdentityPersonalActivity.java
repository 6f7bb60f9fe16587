/*
 * Collects a person's identity details for certification: real name, ID number, validity start and
 * end dates, up to three ID photos, and an optional referrer phone with an SMS code. It then opens
 * IdentitySubmitActivity with these values. The next button runs local checks in validateInfo and
 * then a server ID check whose reply arrives on mHandler. On success, validateInviteInfo either
 * checks the referrer phone and code on the server (that reply reaches checkResult through
 * mHandler) or calls intentTo directly. Photos come from the camera or a multi-picker chosen in
 * PictureSelectPopupWindow: onFinished launches the chosen activity, and onActivityResult
 * compresses each image and places it through addPhotoToAdapter, guided by
 * currentIdentitySelectPic and pictureSelectItem.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.CheckPhoneAndInvitationCodeInfo;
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
 * 名称：资质认证(个人身份认证)
 */
public class IdentityPersonalActivity extends BaseActivity implements View.OnClickListener, PictureSelectPopupWindow.FinishListener {
    /**
     * Intent extra key for the certificate type. It is read in onCreate and passed on to
     * IdentitySubmitActivity so the next screen gets the same value.
     */
    public static final String CERTIFICATE_TYPE = "CertificateType";
    private MyToast mMyToast;
    private TitleView titleView;
    private LoadingDialog mLoadingDialog;
    private View titleBarView;


    //个人身份认证
    private RecyclerView identity_recyclerview;
    /**
     * The adapter is built over identity_datas, and its insert calls change what the photo strip
     * shows.
     */
    private PhotoSelectAdapter identity_adapter;
    private List<PhotoInfo> identity_datas;

    private EditText realNmaeET;
    private EditText identityNoET;
    private EditText expireStartDateET;
    private EditText expireEndDateET;
    private EditText inviteNameET;//推荐人手机号
    private EditText codeET;//验证码
    private Button sendCodeBtn;
    private Button nextBtn;

    /**
     * Trailing "add" tile with type 2, unlike the type 1 given to real photos. It is inserted at
     * position 0 in initData and appended again by addPhotoToAdapter while the strip holds fewer
     * than three items.
     */
    private PhotoInfo identityAddInfo;


    private StorageManager storageManager;
    private PictureSelectPopupWindow picSelect;
    /**
     * Target file of the latest capture or compression. It is set in onFinished before the camera
     * starts and read back in onActivityResult, so it must keep its value between those two calls.
     */
    private File cameraFile;
    /**
     * Folder for new image files, created on demand in onFinished and in the multi-picker branch
     * of onActivityResult.
     */
    private File cameraPath;
    private String cameraFileName;


    private int CertificateType = 1;  //1 医生  2 护士

    /**
     * Index of the tapped photo slot, where the next photo is placed. The multi-picker loop
     * advances it so that several photos fill consecutive slots.
     */
    private int currentIdentitySelectPic = 0;
    private int pictureSelectItem = 0;//0 身份认证照

    /**
     * Each slot index that received a photo is appended here. Replacing the same slot twice adds
     * the index twice.
     */
    List<Integer> picIds = null;

    //倒计时
    private TimeCount time;
    /**
     * Raw referrer phone text. It is set by the send-code click and again in validateInviteInfo,
     * and intentTo forwards it as "inviteName", possibly empty.
     */
    private String phoneNumber;
    private String phoneCode;
    /**
     * Only checkResult sets this to true, after both the verify code and the invite code pass the
     * server check. Nothing shown resets it.
     */
    private boolean isFromInviter = false;   //是否从邀请过来

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    break;
                //获取验证码成功返回
                case MessageCode.MESSAGE_GETVERIFYCODEINFO_SUCCESS:
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.send_code_success);
                    }
                    break;
                //获取验证码失败返回
                case MessageCode.MESSAGE_GETVERIFYCODEINFO_FAILURE:
                    // CountDownTimer.cancel does not call onFinish, so it is called by hand to
                    // restore the button text and make the button clickable again.
                    time.cancel();
                    time.onFinish();
                    // The null check must come first, because null + "" yields the text "null",
                    // which is not empty.
                    if (msg.obj == null || TextUtils.isEmpty(msg.obj + "")) {
                        mMyToast.setLongMsg(R.string.send_code_fail);
                    } else {
                        mMyToast.setLongMsg(msg.obj + "");
                    }
                    break;
                case MessageCode.MESSAGE_CHECKPHONEANDINVITATIONCODE_SUCCESS:  // 验证邀请码和验证码是否匹配
                    CheckPhoneAndInvitationCodeInfo result = (CheckPhoneAndInvitationCodeInfo) msg.obj;
                    checkResult(result);
                    break;
                case MessageCode.MESSAGE_CHECKPHONEANDINVITATIONCODE_FAILURE:
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        mMyToast.setLongMsg(errorMsg);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.invalid_verify_and_invitation_code));
                    }
                    break;
                //查询推荐人返回消息
                case MessageCode.MESSAGE_VERIFYINVITER_SUCCESS:
                    // The server reply is a string, and only an exact "true" means the referrer
                    // exists. The countdown starts before the code request so the button is
                    // disabled at once; a failed request cancels it in the failure case above.
                    String isExisted = (String) msg.obj;
                    if ("true".equals(isExisted)) {
                        time.start();
                        BeldaRenNetWorkUtils.getVerifyCodeInfo(phoneNumber, mHandler);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.inviter_empty_text));
                    }
                    break;
                case MessageCode.MESSAGE_VERIFYINVITER_FAILURE:
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(msg.obj + "");
                    }
                    break;
                //验证身份证是否合法返回
                case MessageCode.MESSAGE_VALIDATE_INFO_SUCCESS:
                    ValidatePhoneAndIDCardInfo validateInfo = (ValidatePhoneAndIDCardInfo) msg.obj;
                    // Only an ID the server accepts moves on to the optional referrer step. A null
                    // reply counts as invalid.
                    if (validateInfo != null && validateInfo.isIdCard()) {
                        validateInviteInfo();
                    } else {
                        mMyToast.setLongMsg(getString(R.string.invalid_ID_number_text));
                    }
                    break;
                case MessageCode.MESSAGE_VALIDATE_INFO_FAILURE:
                    mMyToast.setLongMsg(getString(R.string.invalid_ID_number_text));
                    break;

            }
        }

    };

    /**
     * A sticky subscription delivered on the main thread, so an event posted before register() in
     * onCreate still reaches this screen. Message code 2057 closes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                case 2057:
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
        EventBus.getDefault().register(this);
        storageManager = StorageManager.getInstance(mContext);
        identity_datas = new ArrayList<>();
        picIds = new ArrayList<>();

        // Without the extra, CertificateType keeps its field default of 1. The default passed to
        // getIntExtra only matters if the extra holds no int.
        if (getIntent().hasExtra(CERTIFICATE_TYPE)) {
            CertificateType = getIntent().getIntExtra(CERTIFICATE_TYPE, 1);
        }

        // The order matters: initView creates identity_adapter, which initData inserts into, and
        // initData creates the timer and tile before initListener wires the buttons.
        initView();
        initData();
        initListener();
        //解决软键盘遮挡输入框问题。
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onDestroy() {
        // time is created in initData, so this relies on onCreate having run to completion.
        time.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // The title bar view serves as the status-bar placeholder, with dark status-bar text.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleView = (TitleView) findViewById(R.id.doctor_certification1_titleveiw);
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
        nextBtn = (Button) findViewById(R.id.doctor_certification1_btn_next);


        //个人身份认证
        identity_recyclerview = (RecyclerView) findViewById(R.id.doctor_certification1_recyclerview_identity);
        // One row in horizontal orientation, so the photo slots scroll sideways.
        CustomStaggeredGridLayoutManager identityManager = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        identity_recyclerview.setLayoutManager(identityManager);
        identity_recyclerview.addItemDecoration(new PhotoDividerItemDecoration(mContext, 0));
        identity_adapter = new PhotoSelectAdapter(mContext, identity_datas);
        identity_recyclerview.setAdapter(identity_adapter);
        identity_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The popup only calls onFinished later, after a user choice, so setting the slot
                // index after showing it is still in time.
                showPicSelect(1);
                currentIdentitySelectPic = position;
                pictureSelectItem = 0;
            }
        });

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);

        // The popup is sized to the full screen width and height in pixels, as reported by
        // Tools.getScreenPixel.
        picSelect = new PictureSelectPopupWindow(mContext, Tools.getScreenPixel(this)[0], Tools.getScreenPixel(this)[1], this);
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.setLoadingText(getResources().getString(R.string.please_waiting_text));
    }


    /**
     * The type given here comes back as the type argument of onFinished: 1 leads to image actions
     * and 2 to video actions.
     */
    private void showPicSelect(int type) {
        picSelect.setType(type);
        picSelect.showAtLocation((View) findViewById(R.id.doctor_certification1_layout), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    @Override
    protected void initData() {
        // Sixty-second countdown ticking each second. A tick at 59000 ms left shows "(59)" after
        // the retrieve text.
        time = new TimeCount(60000, 1000);
        identityAddInfo = new PhotoInfo();
        identityAddInfo.setType(2);
        identityAddInfo.setUploadKind(1);
        identityAddInfo.setPictureFrom(0);
        identity_adapter.insertPhoto(identityAddInfo, 0);
    }

    @Override
    protected void initListener() {
        expireStartDateET.setOnClickListener(this);
        expireEndDateET.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts event 2050 and then finishes, the same as the top-left title button. Other
        // keys go to the default handling.
        boolean isFinished = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new BaseEventMessage(2050, null));
            finish();
            isFinished = true;
        } else {
            isFinished = super.onKeyDown(keyCode, event);
        }
        return isFinished;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_certification1_btn_sendcode:
                // The text is not trimmed, so it must be exactly 11 characters including any
                // spaces.
                phoneNumber = inviteNameET.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    mMyToast.setLongMsg(R.string.inviter_phone_empty_text);
                } else if (phoneNumber.length() != 11) {
                    mMyToast.setLongMsg(getString(R.string.invalid_phonenumber));
                } else {
                    // Only the inviter check is sent here. The countdown and code request follow
                    // in the MESSAGE_VERIFYINVITER_SUCCESS case.
                    BeldaRenNetWorkUtils.getVerifyInviter(phoneNumber, mHandler);
                }
                break;
            case R.id.doctor_certification1_btn_next:
                validateInfo();
                break;
            case R.id.img_top_left:
                //返回
                EventBus.getDefault().post(new BaseEventMessage(2050, null));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops. Only when
     * every check passes does the dialog show and the ID go to the server, with an empty phone
     * argument.
     */
    private void validateInfo() {
        String realName = realNmaeET.getText().toString().trim();
        String identityNo = identityNoET.getText().toString().trim();
        String expireStartDate = expireStartDateET.getText().toString().trim();
        String expireEndDate = expireEndDateET.getText().toString().trim();
        // The photo check below needs this list to hold exactly three entries.
        List<PhotoInfo> identityList = identity_adapter.getUpLoadInfo();

        if (TextUtils.isEmpty(realName)) {
            mMyToast.setLongMsg(getString(R.string.empty_realname));
        } else if (TextUtils.isEmpty(identityNo)) {
            mMyToast.setLongMsg(getString(R.string.certificate_input_identity_num));
        } else {
            String errorInfo = getResources().getString(R.string.invalid_ID_number_text);

            //身份证合规验证
            if (!(identityNo.length() == 15 || identityNo.length() == 18) || !Utils.isLegalId(identityNo)) {
                mMyToast.setLongMsg(errorInfo);
            } else {
                if (TextUtils.isEmpty(expireStartDate)) {
                    mMyToast.setLongMsg(getString(R.string.certificate_input_identity_num_start_tips));
                } else if (expireStartDate.length() != 8) {
                    mMyToast.setLongMsg(getString(R.string.certificate_input_identity_num_start_tips1));
                } else if (TextUtils.isEmpty(expireEndDate)) {
                    mMyToast.setLongMsg(getString(R.string.certificate_input_identity_num_end_tips));
                } else if (expireEndDate.length() != 8) {
                    mMyToast.setLongMsg(getString(R.string.certificate_input_identity_num_end_tips1));
                } else if (identityList == null || identityList.size() != 3) {
                    mMyToast.setLongMsg(getString(R.string.empty_identity));
                } else {
                    mLoadingDialog.show();
                    // The reply arrives as MESSAGE_VALIDATE_INFO_SUCCESS or
                    // MESSAGE_VALIDATE_INFO_FAILURE, and the handler dismisses the dialog.
                    BeldaRenNetWorkUtils.validatePhoneAndIDCard("", identityNo, mHandler);
                }
            }
        }
    }

    /**
     * The referrer is optional: an empty phone goes straight to intentTo. With a phone, the code
     * is sent unchecked, even if empty, and the server decides.
     */
    private void validateInviteInfo() {
        phoneNumber = inviteNameET.getText().toString();
        phoneCode = codeET.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber)) {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.checkPhoneAndInvitationCode(phoneNumber, phoneCode, "", mHandler);
        } else {
            intentTo();
        }
    }

    /**
     * 校验推荐人手机号码，验证码
     */
    private void checkResult(CheckPhoneAndInvitationCodeInfo result) {
        // Checks the verify code before the invite code, so a reply where both are wrong shows
        // only the verify-code message.
        if (result == null) {
            mMyToast.setLongMsg(getString(R.string.invalid_verify_and_invitation_code));
        } else if (!result.isVerifyCodeRight()) {
            mMyToast.setLongMsg(getString(R.string.invalid_verify_code));
        } else if (!result.isInviteCodeRight()) {
            mMyToast.setLongMsg(getString(R.string.invalid_invitation_code));
        } else {
            isFromInviter = true;
            intentTo();
        }
    }

    /**
     * Field values are read again here rather than reused from validateInfo, so edits made during
     * the server round trips are what gets sent.
     */
    private void intentTo() {
        String realName = realNmaeET.getText().toString().trim();
        String identityNo = identityNoET.getText().toString().trim();
        String expireStartDate = expireStartDateET.getText().toString().trim();
        String expireEndDate = expireEndDateET.getText().toString().trim();
        List<PhotoInfo> identityList = identity_adapter.getUpLoadInfo();

        // Bitmaps are cleared before the list goes into the intent, so the extra carries file
        // names and files rather than decoded images.
        for (int i = 0; i < identityList.size(); i++) {
            identityList.get(i).setBitmap(null);
        }

        Intent intent = new Intent(mContext, IdentitySubmitActivity.class);
        intent.putExtra(CERTIFICATE_TYPE, CertificateType);
        intent.putExtra("realName", realName);
        intent.putExtra("identityNo", identityNo);
        intent.putExtra("expireStartDate", expireStartDate);
        intent.putExtra("expireEndDate", expireEndDate);
        // The list is put in as a Serializable, so its elements must be serializable for the extra
        // to be written.
        intent.putExtra("list", (Serializable) identityList);
        intent.putExtra("inviteName", phoneNumber);
        intent.putExtra("isFromInviter", isFromInviter);
        startActivity(intent);
    }


    /**
     * 增加照片至Adapter
     *
     * @param info
     */
    private void addPhotoToAdapter(PhotoInfo info) {
        switch (pictureSelectItem) {
            case 0:  //用户身份认证照
                if (currentIdentitySelectPic == identity_adapter.getItemCount() - 1) {
                    identity_adapter.insertOrUpdatePhoto(info, currentIdentitySelectPic);
                    if (identity_adapter.getItemCount() < 3) {
                        identity_adapter.setAddPhoto(identityAddInfo, identity_adapter.getItemCount());
                    }
                } else {
                    identity_adapter.insertOrUpdatePhoto(info, currentIdentitySelectPic);
                }
                picIds.add(currentIdentitySelectPic);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera wrote to cameraFile, because EXTRA_OUTPUT was set in onFinished. The file
            // is compressed in place, and a 100-sized thumbnail goes into the PhotoInfo.
            case MessageCode.TAKE_PHOTO_PICTURE:  //拍照后调用
                if (resultCode == RESULT_OK) {
                    // If external storage is not mounted, the capture is dropped with no message.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        //压缩图片
                        ImageVideoUtils.compressPicture(cameraFile, cameraFile);
                        Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        this.info = new PhotoInfo();
                        this.info.setType(1);
                        this.info.setUploadKind(1);
                        if (bitmap != null) {
                            this.info.setBitmap(ImageVideoUtils.resizeBitmap(bitmap, 100));
                        }
                        this.info.setFileName(cameraFileName);
                        this.info.setFile(cameraFile);
                        addPhotoToAdapter(this.info);
                    }
                }
                break;
            case MessageCode.SELECT_PICTURE:  //选择图片后调用
                if (resultCode == RESULT_OK && data.getData() != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Gallery images are compressed into a new timestamp-named file in
                        // cameraPath, leaving the source file untouched.
                        cameraFileName = System.currentTimeMillis() + ".jpg";
                        cameraFile = new File(cameraPath, cameraFileName);
                        File file = new File(ImageVideoUtils.getImagePathForUri(uri, mContext));
                        //压缩图片
                        ImageVideoUtils.compressPicture(file, cameraFile);

                        Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        this.info = new PhotoInfo();
                        this.info.setType(1);
                        this.info.setUploadKind(1);
                        if (mBitmap != null) {
                            this.info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                        }
                        this.info.setFileName(cameraFileName);
                        this.info.setFile(cameraFile);
                        addPhotoToAdapter(this.info);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                    }
                }
                break;

            default:
                break;
        }
        // This switch looks at resultCode regardless of requestCode. The multi-picker returns 100
        // with a "list" of file paths.
        switch (resultCode) {
            case 100:
                if (data != null) {
                    List<String> list = (List<String>) data.getSerializableExtra("list");
                    cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
                    if (!cameraPath.exists()) {
                        cameraPath.mkdirs();
                    }
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Each picked path is compressed into its own timestamp-named file, so
                            // cameraFile and cameraFileName end up naming the last file.
                            cameraFileName = System.currentTimeMillis() + ".jpg";
                            cameraFile = new File(cameraPath, cameraFileName);
                            File file = new File(list.get(i));
                            //压缩图片
                            ImageVideoUtils.compressPicture(file, cameraFile);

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
                            // Moves the target to the next slot after each photo. Starting at 0
                            // with two picks, the first goes to slot 0 and the second to slot 1.
                            if (pictureSelectItem == 0) {
                                if (currentIdentitySelectPic - 1 < identity_adapter.getItemCount() + list.size()) {
                                    currentIdentitySelectPic = currentIdentitySelectPic + 1;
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

    /**
     * Holds the last single photo from the camera or gallery cases. The multi-picker loop uses its
     * own local instead.
     */
    private PhotoInfo info;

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
                cameraFileName = System.currentTimeMillis() + ".jpg";
                cameraFile = new File(cameraPath, cameraFileName);
                //指定拍摄资源存储位置
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_PICTURE);
            } else if (type == 2) {
                Intent mIntent = new Intent();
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
                if (pictureSelectItem == 0) {
                    // The count includes the add tile, so [photo, add] gives 3 - 2 + 1 = 2 more
                    // picks allowed.
                    mIntent.putExtra("maxTotal", 3 - identity_adapter.getItemCount() + 1);
                }
                // The picker's paths come back through the resultCode 100 branch of
                // onActivityResult.
                startActivityForResult(mIntent, MessageCode.SELECT_PICTURE1);
            } else if (type == 2) {
                Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                startActivityForResult(mIntent, MessageCode.SELECT_VIDEO);
            }
        }
    }

    //发送验证码后倒计时
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            sendCodeBtn.setText(mContext.getResources().getString(R.string.send_code_text));
            sendCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            sendCodeBtn.setClickable(false);
            sendCodeBtn.setText(mContext.getResources().getString(R.string.retrieve_text) + "(" + millisUntilFinished / 1000 + ")");
        }
    }
}
