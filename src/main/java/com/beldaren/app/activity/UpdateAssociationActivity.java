/*
 * Loads an existing workroom by the "Id" extra, lets the user replace its picture with a cropped
 * camera or gallery image, and submits the edited name, description and picture. initData starts
 * the fetch, and mHandler fills the fields and keeps the current picture in fileUploadInfo. An
 * icon tap opens the popup, whose choice comes back through onFinished, which launches the camera
 * or picker. onActivityResult then chains into a square crop and stores the result in info. On
 * submit, a pending info is uploaded first and the edit request is sent only from the
 * upload-success branch; otherwise the edit goes out at once. mHandler receives every network
 * reply and finishes the screen with RESULT_OK once the edit succeeds.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.AssociationInfo;
import com.beldaren.app.beans.CreateStudioInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing FinishListener lets the popup built in initView report the user's choice back
 * through onFinished.
 */
public class UpdateAssociationActivity extends BaseActivity implements View.OnClickListener,PictureSelectPopupWindow.FinishListener {
    private View titleBarView;
    private ImageView backIV;
    private LinearLayout updateAssociationLayout;
    private EditText nameET;
    private ImageView iconIV;
    private EditText descriptionET;
    private TextView submitBtn;

    /**
     * Request body for the edit call, filled on submit; its picture is replaced by the upload
     * result when a new image was sent.
     */
    private AssociationInfo associationInfo;
    /**
     * Picture of the loaded workroom; submit puts it into the request first, so an edit without a
     * new image keeps the current logo.
     */
    private FileUploadResultBean.FileUploadInfo fileUploadInfo;
    /**
     * Workroom id taken from the intent, 0 when the extra is absent; used both for the fetch and
     * for the edit.
     */
    private int Id;

    /**
     * Request codes that onActivityResult switches on to tell which launched activity returned.
     */
    private static final int TAKE_PHOTO_PICTURE = 1;
    private static final int TAKE_PHOTO_VIDEO = 2;
    private static final int SELECT_PICTURE = 3;
    private static final int SELECT_VIDEO = 4;
    private static final int CUT_PICTURE = 5;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;

    private PictureSelectPopupWindow picSelect;
    /**
     * Name and file of the capture or crop target inside cameraPath; the crop result is read back
     * from cameraFile.
     */
    private String cameraFileName;
    private File cameraPath;
    private File cameraFile;
    /**
     * Output URI of a crop in progress; non-null only between launching a crop and handling its
     * result.
     */
    private Uri imageUri = null;
    /**
     * Set only after a crop completes; non-null means there is a new picture to upload on submit.
     */
    private PhotoInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateassociation_layout);
        initView();
        initData();
        initListener();
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void initView() {
        titleBarView =findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        backIV = findViewById(R.id.back);
        updateAssociationLayout = findViewById(R.id.updateassociation_layout);
        nameET = findViewById(R.id.updateassociation_et_name);
        iconIV = findViewById(R.id.updateassociation_iv_icon);
        descriptionET = findViewById(R.id.updateassociation_et_introduction);
        submitBtn = findViewById(R.id.updateassociation_tv_submit);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        // Built once with the screen size and this activity as listener; showPicSelect only sets
        // its type and shows it.
        picSelect = new PictureSelectPopupWindow(mContext, screenWidth, screenHeight, this);
    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(this);
        iconIV.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        descriptionET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking the gesture so the description field can scroll its
                // own text; returning false still lets the EditText handle the touch.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        Id = getIntent().getIntExtra("Id",0);
        associationInfo = new AssociationInfo();
        // The dialog is shown before the fetch and closed at the top of handleMessage when the
        // reply arrives.
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getNewWorkRoom(Id, mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.updateassociation_iv_icon:
                showPicSelect(1);
                break;
            case R.id.updateassociation_tv_submit:
                // Name is checked before description, so only the first missing field is reported
                // and nothing is sent.
                if (TextUtils.isEmpty(nameET.getText().toString())){
                    mMyToast.setLongMsg(R.string.tips_input_studio_name);
                    return;
                } else if (TextUtils.isEmpty(descriptionET.getText().toString())){
                    mMyToast.setLongMsg(R.string.tips_input_studio_description);
                    return;
                } else { //上传Logo
                    // Fields are stored trimmed, and the loaded picture is set first so it
                    // survives when no upload happens or the upload returns no data.
                    associationInfo.setWorkRoomId(Id);
                    associationInfo.setName(nameET.getText().toString().trim());
                    associationInfo.setDescription(descriptionET.getText().toString().trim());
                    associationInfo.setPicture(fileUploadInfo);
                    // With a new picture, only the upload is sent here and the edit follows from
                    // the upload-success branch; the "studioLogo" tag is compared there with
                    // getFileFrom.
                    if (info != null){
                        List<PhotoInfo> photoList = new ArrayList<>();
                        photoList.add(info);
                        mLoadingDialog.show();
                        BeldaRenNetWorkUtils.FileUpload(photoList,mHandler,"studioLogo");
                    } else {
                        mLoadingDialog.show();
                        BeldaRenNetWorkUtils.editWorkRoom(associationInfo,mHandler);
                    }
                }
                break;
        }
    }

    /**
     * Created on the main thread, so replies are handled there; it dismisses the dialog for every
     * message, and branches that start another request show it again.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mLoadingDialog.dismiss();
            switch (msg.what){
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                case MessageCode.MESSAGE_GETWORKROOMINFO_SUCCESS:
                    // Only non-empty values overwrite the fields, so blanks from the server leave
                    // the layout's defaults.
                    CreateStudioInfo createStudioInfo = (CreateStudioInfo) msg.obj;
                    if (createStudioInfo != null){
                        if (!TextUtils.isEmpty(createStudioInfo.getName())){
                            nameET.setText(createStudioInfo.getName());
                        }
                        // Kept even when null; submit then sends a null picture unless a new one
                        // is uploaded.
                        fileUploadInfo = createStudioInfo.getPicture();
                        if (fileUploadInfo != null){
                            if (!TextUtils.isEmpty(fileUploadInfo.getUrl())){
                                GlideUtils.init()
                                        .url(fileUploadInfo.getUrl())
                                        .targetView(iconIV)
                                        .thumbNail(0.5f)
                                        .showImage(null);
                            }
                        }
                        if (!TextUtils.isEmpty(createStudioInfo.getDescription())){
                            descriptionET.setText(createStudioInfo.getDescription());
                        }
                    }
                    break;
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS://上传工作坊Logo成功
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
                    // Only the first uploaded file is used, and only when the tag matches;
                    // otherwise the edit is still sent with the picture set on submit.
                    if (datas != null && datas.size() > 0 && result.getFileFrom().equals("studioLogo")){
                        FileUploadResultBean.FileUploadInfo info = datas.get(0);
                        associationInfo.setPicture(info);
                    }
                    // The edit is chained here, and the dialog is reshown because the handler
                    // dismissed it at the top.
                    BeldaRenNetWorkUtils.editWorkRoom(associationInfo,mHandler);
                    mLoadingDialog.show();
                    break;

                case 20 ://上传工作坊Logo失败
                    // Shows the server text only when it is non-empty; no edit is sent, so the
                    // user can submit again.
                    if (!TextUtils.isEmpty((String)msg.obj)){
                        mMyToast.setLongMsg((String)msg.obj);
                    }
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_EDITWORKROOM_SUCCESS://编辑工作坊信息成功
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(R.string.editworkroom_success_text);
                    // Posts a BaseEventMessage on the default EventBus before returning RESULT_OK
                    // to the caller and closing.
                    EventBus.getDefault().post(new BaseEventMessage(2041,null));
                    Intent intent = new Intent();
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case MessageCode.MESSAGE_EDITWORKROOM_FAILURE://编辑工作坊信息失败
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(R.string.editworkroom_failure_text);
                    break;
            }
        }
    };

    private void showPicSelect(int type){
        picSelect.setType(type);
        // Anchors the popup to the root layout at the bottom, horizontally centred.
        picSelect.showAtLocation((View) findViewById(R.id.updateassociation_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onFinished(int type, final int kind) {
        // The media directory is created before any capture or crop file is placed in it;
        // SELECT_PICTURE later relies on cameraPath being set here.
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }
        if (type == 1) {// 拍照或拍视频
            if (kind == 1) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo name and file are created only once, so a second photo capture writes
                // to the same "<millis>.jpg" as the first.
                if (cameraFileName == null) {
                    cameraFileName = System.currentTimeMillis() + ".jpg";
                }
                if (cameraFile == null) {
                    cameraFile = new File(cameraPath, cameraFileName);
                }
                // EXTRA_OUTPUT makes the camera write the full image to cameraFile, which is why
                // the result intent's data is not read.
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(mIntent, TAKE_PHOTO_PICTURE);
            } else if (kind == 2) {

                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                // Each video capture gets a fresh ".mp4" name; quality 1 asks the recorder for
                // high quality, and no output file is passed.
                cameraFileName = System.currentTimeMillis() + ".mp4";
                cameraFile = new File(cameraPath, cameraFileName);
                mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(mIntent, TAKE_PHOTO_VIDEO);
            }
        } else if (type == 2) {
            if (kind == 1) {
                // Opens the system picker over external-storage images.
                Intent mIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(mIntent, SELECT_PICTURE);

            } else if (kind == 2) {
                Intent mIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        "video/*");
                startActivityForResult(mIntent, SELECT_VIDEO);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving any earlier picture, preview and info unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_PICTURE://相机
                    if (resultCode == RESULT_OK && cameraFile != null){
                        // The crop reads and writes cameraFile, so the photo is replaced by its
                        // 1:1 crop; "return-data" false keeps the bitmap out of the result intent.
                        imageUri = Uri.fromFile(cameraFile);
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("return-data", false);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intent.putExtra("outputFormat",
                                Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent, CUT_PICTURE);
                    }
                    break;
                case SELECT_PICTURE:
                    if (resultCode == RESULT_OK && data.getData() != null) {
                        // photo picked
                        Uri uri = data.getData();
                        if (uri != null) {
                            // A picked image is cropped into a new "<millis>.jpg" in cameraPath,
                            // so the gallery original is not modified.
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
                            intent.putExtra("outputFormat",
                                    Bitmap.CompressFormat.JPEG.toString());
                            startActivityForResult(intent, CUT_PICTURE);
                        } else {
                            mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        }
                    }
                    break;
                case CUT_PICTURE:
                    // Handles only a crop that this screen launched; imageUri is cleared afterward
                    // so a stray result is skipped.
                    if (imageUri != null && cameraFile != null){
                        // Compresses the file in place, since source and destination are the same
                        // file.
                        ImageVideoUtils.compressPicture(cameraFile,cameraFile);
                        Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        // A new PhotoInfo replaces any earlier one, so only the latest crop is
                        // uploaded; it is marked type 1 and upload kind 1.
                        info = new PhotoInfo();
                        info.setType(1); // 图片
                        info.setUploadKind(1);
                        if (mBitmap != null) {
                            // The preview is set only if the file decodes; info is filled either
                            // way.
                            iconIV.setImageBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                        }
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);
                    }
                    imageUri = null;
                    break;
                case 113:
                    finish();
                    break;
            }
        }
    }
}
