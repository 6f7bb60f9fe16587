/*
 * Lets the user write a post under a topic, attach up to six photos from the camera, the gallery
 * or a multi-picture picker, and submit it through BeldaRenNetWorkUtils. commitPost checks the
 * input and then either uploads the photos or creates the post at once. mHandler picks up the
 * upload reply and creates the post with the returned file info, and it finishes the activity once
 * the post is created. onFinished starts the camera or picker and stores the target file in
 * fields. onActivityResult reads those fields back, compresses each image and adds a thumbnail
 * entry to the list shared with PhotoSelectAdapter.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.choosemorepic.TestPicActivity;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.PhotoDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreatePostActivity extends BaseActivity implements View.OnClickListener,
        PictureSelectPopupWindow.FinishListener {

    private static final String TAG = "CreatePostActivity";
    private PictureSelectPopupWindow picSelect;


    //照相处理变量
    private int imageMaxCount = 6;
    /**
     * cameraPath, cameraFile and cameraFileName are set before a camera or picker launch and read
     * again in onActivityResult, so they must keep their values across that round trip.
     */
    private File cameraPath;
    private File cameraFile;
    private String cameraFileName;
    private TitleView createpost_title;
    private EditText et_create_post_title, et_create_post_content;

    private TextView tv_content_count, tv_photo_count;
    private PhotoInfo info;

    private NoticeDialog mDialog;
    private int currentSelectPic;

    private RecyclerView photo_recycler;
    /**
     * The same list object is handed to PhotoSelectAdapter, so adding or removing entries here
     * changes what the adapter shows once it is notified.
     */
    private List<PhotoInfo> datas;
    private PhotoSelectAdapter adapter;
    private LoadingDialog mLoadingDialog;

    /**
     * TopicId, Title and Content are kept as fields because the handler needs them later, after
     * the photo upload reply arrives, to create the post.
     */
    private int TopicId;
    private String Title;
    private String Content;
    private MyToast mMyToast;

    /**
     * Built without an explicit Looper while the activity is being constructed, so it runs its
     * messages on the thread that created the activity.
     */
    private Handler mHandler = new Handler() {

        @Override
        // 当有新消息到来时,会处理该方法
        public void handleMessage(Message msg) {

            // Messages come back from BeldaRenNetWorkUtils. 19 is a finished upload, 20 a failed
            // upload, 131 a created post and 132 a failed post.
            switch (msg.what) {
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
                    // Only a non-empty upload result tagged "photo", the tag commitPost passes,
                    // goes on to create the post, with the uploaded file info attached; the
                    // loading dialog stays up until the create-post reply.
                    if (datas != null && datas.size() > 0 && result.getFileFrom().equals("photo")) {
                        BeldaRenNetWorkUtils.createPost(TopicId, Title, Content, datas,
                                mHandler);
                    }
                    break;
                case 20:      //文件上传失败
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_POST_SUCCESS:      //创建帖子成功
                    // The success text is shown only when the reply carries a non-empty string,
                    // but the dialog is dismissed and the screen closed in either case.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(R.string.createpost_success);
                    }
                    mLoadingDialog.dismiss();
                    finish();
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_POST_FAILURE:      //创建帖子失败
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(R.string.createpost_fail);
                    }
                    mLoadingDialog.dismiss();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createpost);
        // When the extra is present and carries -1, commitPost later refuses to submit.
        if (getIntent().hasExtra("TopicId")) {
            TopicId = getIntent().getIntExtra("TopicId", -1);
        }

        // The list must exist before initView, because initView passes it to the adapter's
        // constructor.
        datas = new ArrayList<>();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo_count:
                // The picture menu opens only while fewer than imageMaxCount (6) photos are
                // listed; with 6 photos the limit toast is shown instead.
                if (datas != null && datas.size() < imageMaxCount) {
                    Utils.hideSoftInputFromWindow(this);
                    // Type 1 comes back as the type argument of onFinished, which acts only on
                    // type 1.
                    picSelect.setType(1);
                    picSelect.showAtLocation((View) findViewById(R.id.ll_createpost_main),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    mMyToast.setLongMsg(getString(R.string.label_create_post_pic_upload_toast));
                }
                break;
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                commitPost();
                break;
        }
    }

    @Override
    protected void initView() {
        createpost_title = (TitleView) findViewById(R.id.createpost_title);
        createpost_title.setMiddleText(mContext.getResources().
                getString(R.string.post_text), this);
        createpost_title.setLeftImage(R.drawable.btn_back, this);
        createpost_title.setRightText(mContext.getResources().
                getString(R.string.submit_text), this);
        createpost_title.getRightText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        createpost_title.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));

        et_create_post_title = (EditText) findViewById(R.id.et_create_post_title);
        et_create_post_content = (EditText) findViewById(R.id.et_create_post_content);
        tv_content_count = (TextView) findViewById(R.id.tv_content_count);
        tv_photo_count = (TextView) findViewById(R.id.tv_photo_count);
        tv_content_count.setText("0/10000");

        photo_recycler = (RecyclerView) findViewById(R.id.photo_recycler);

        // One span laid out horizontally gives a single scrolling row of thumbnails.
        CustomStaggeredGridLayoutManager photoManager = new CustomStaggeredGridLayoutManager
                (1, StaggeredGridLayoutManager.HORIZONTAL);
        photo_recycler.setLayoutManager(photoManager);
        photo_recycler.addItemDecoration(new PhotoDividerItemDecoration(mContext, 0));
        adapter = new PhotoSelectAdapter(this, datas);
        photo_recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is remembered so the delete dialog's OK handler knows which
                // entry to remove.
                currentSelectPic = position;
                mDialog.show();
            }
        });

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);

        // Passing this as the FinishListener routes the user's camera or album choice to
        // onFinished.
        picSelect = new PictureSelectPopupWindow(mContext,
                screenWidth, screenHeight, this);

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setLoadingText(mContext.getResources().getString(R.string.submitting_please_wait_text));

        initNoticeDialog();
    }

    private void initNoticeDialog() {
        mDialog = new NoticeDialog(this);
        mDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
        mDialog.getMsgText().setText(mContext.getResources().
                getString(R.string.are_you_sure_to_delete_the_picture_text));
        mDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
        //*********CancelListener
        mDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //*********OkListener
        mDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
        mDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position saved by the last item tap, then tells the
                // adapter so the row disappears.
                datas.remove(currentSelectPic);
                adapter.notifyItemRemoved(currentSelectPic);
                adapter.notifyDataSetChanged();
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void initListener() {
        et_create_post_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 10000, e.g. 25 typed characters display
                // "25/10000".
                tv_content_count.setText(et_create_post_content.length() + "/10000");
            }
        });

        tv_photo_count.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    private void commitPost() {
        // Trimming means a title or body of only spaces counts as empty and is rejected below.
        Title = et_create_post_title.getText().toString().trim();
        Content = et_create_post_content.getText().toString().trim();

        // The checks run in order (topic id, then title, then body), so only the first problem
        // found is reported.
        if (TopicId == -1) {  //无论有没有图片，内容
            mMyToast.setLongMsg(getString(R.string.label_create_post_noid_upload_title));
        } else if (TextUtils.isEmpty(Title)) {  //无论有没有图片，内容
            mMyToast.setLongMsg(getString(R.string.label_create_post_title_upload_title));
        } else if (TextUtils.isEmpty(Content)) {  //无论有没有图片，内容
            mMyToast.setLongMsg(getString(R.string.label_create_post_description_upload_toast));
        } else {
            // With photos, the post is created later from the upload reply; without them, it is
            // created at once with a null file list.
            List<PhotoInfo> photoList = adapter.getUpLoadInfo();
            if (photoList != null && photoList.size() > 0) {
                BeldaRenNetWorkUtils.FileUpload(photoList, mHandler, "photo");

            } else {
                BeldaRenNetWorkUtils.createPost(TopicId, Title, Content, null, mHandler);
            }
            // The dialog is shown in both branches and is dismissed by the handler on any failure
            // or on success.
            mLoadingDialog.show();
        }
    }

    @Override
    public void onFinished(int options, int type) {
        // The picture folder is created before either launch so the camera output file and the
        // compressed copies have somewhere to go.
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }
        // options 1 is the camera and options 2 the album; other values, or a type other than 1,
        // start nothing.
        if (options == 1) {  //照相获取
            if (type == 1) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The name is the current time in milliseconds plus ".jpg", e.g.
                // "1234567890123.jpg", and it is stored so the result handler can use it as the
                // entry's file name.
                cameraFileName = System.currentTimeMillis() + ".jpg";
                cameraFile = new File(cameraPath, cameraFileName);
                // EXTRA_OUTPUT makes the camera write the full image to cameraFile instead of
                // returning only a small preview.
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(cameraFile));
                ((Activity) mContext).startActivityForResult(mIntent,
                        MessageCode.TAKE_PHOTO_PICTURE);
            }

        } else if (options == 2) {     // 相册获取
            if (type == 1) {
                Intent mIntent = new Intent();
                mIntent.setClass(this, TestPicActivity.class);
                // Limits the picker to the free slots: with 2 items in the adapter it may return
                // at most 4 pictures.
                mIntent.putExtra("maxTotal", imageMaxCount - adapter.getItemCount());
                startActivityForResult(mIntent, MessageCode.SELECT_PICTURE1);

            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MessageCode.TAKE_PHOTO_PICTURE: // 照相结果
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is processed only when external storage is mounted and a camera
                    // file was prepared; otherwise the result is silently dropped.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        if(cameraFile!=null){
                            // Compresses the captured file in place, so the file that is later
                            // uploaded is the compressed one.
                            ImageVideoUtils.compressPicture(cameraFile, cameraFile); // 压缩并保存到相同路径
                            Bitmap bitmap = BitmapFactory.decodeFile(cameraFile
                                    .getAbsolutePath());

                            info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            if (bitmap != null) {
                                // Only a resized copy is kept for display; if decoding fails the
                                // entry is still added, with no bitmap.
                                info.setBitmap(ImageVideoUtils.resizeBitmap(bitmap, 100));
                            }

                            info.setFileName(cameraFileName);

                            info.setFile(cameraFile);
                            datas.add(info);
                            // The count label shows the list size followed by the piece_text
                            // string, e.g. 3 photos gives "3" plus that text.
                            tv_photo_count.setText(datas.size() + mContext.getResources().
                                    getString(R.string.piece_text));

                            // Handing the list back to the adapter refreshes the row of thumbnails
                            // with the new entry.
                            adapter.setData(datas);
                        }
                    }
                }
                break;
            case MessageCode.SELECT_PICTURE: // 照片获取
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            cameraFileName = System.currentTimeMillis()
                                    + ".jpg";
                            // A gallery image is not changed; a compressed copy is written to a
                            // new timestamped file in cameraPath and that copy is the one
                            // uploaded.
                            cameraFile = new File(cameraPath, cameraFileName);
                            // Turns the content URI into a file path so the image can be read as a
                            // File.
                            File file = new File(ImageVideoUtils.getImagePathForUri(
                                    uri, mContext));
                            ImageVideoUtils.compressPicture(file, cameraFile);
                            Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile
                                    .getAbsolutePath());
                            info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            if (mBitmap != null) {
                                info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                            }
                            info.setFileName(cameraFileName);
                            info.setFile(cameraFile);
                            datas.add(info);
                            tv_photo_count.setText(datas.size() + mContext.getResources().
                                    getString(R.string.piece_text));
                            adapter.setData(datas);

                        }else{
                            mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        }
                    }
                }
                break;
        }
        // This switch checks the result code rather than the request code, so any returning screen
        // that reports 100 with a "list" extra is handled here.
        switch (resultCode) {
            case 100:     //多选图片后返回图片路径数组
                if(data!=null){
                    List<String> list = (List<String>) data.getSerializableExtra("list");
                    cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
                    if (!cameraPath.exists()) {
                        cameraPath.mkdirs();
                    }
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Each picked path gets its own timestamped target file, and the
                            // compressed copy, not the original, is attached to the new entry.
                            cameraFileName = System.currentTimeMillis() + ".jpg";
                            cameraFile = new File(cameraPath, cameraFileName);
                            File file = new File(list.get(i));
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
                            // Each new entry is added at the current end of the adapter's items,
                            // so the pictures keep the order the picker returned them in.
                            adapter.setAddPhoto(info,adapter.getItemCount());
                        }
                    }else{
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                    }
                }

                break;
        }
    }
}
