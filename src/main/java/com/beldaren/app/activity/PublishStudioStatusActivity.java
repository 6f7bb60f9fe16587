/*
 * Builds the screen for publishing a studio post: a required title, optional text, and either
 * pictures (from the camera or an album picker) or one video, shown as tiles in a four-column grid
 * whose trailing "+" tile opens a source chooser. Pressing publish uploads the attached media and
 * then submits the post with the returned URLs. Pictures go in one FileUpload call, and its
 * success message triggers the submit. A video is compressed on a worker thread, then its
 * thumbnail and the video each get a Qiniu token and an upload, in that order, before the submit.
 * Every network and compression result comes back as a Message to mHandler, which moves the chain
 * forward using shared fields such as uploadType, isVideoThumbUpload, imageArray and the two
 * upload counters.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.StudioStatusPhotoAdapter;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureVideoSelectPopupWindow;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.GridDividerItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Handles its own clicks for the back and publish views; mImmersionBar, mContext, screenWidth and
 * loginInfo are used here without being declared in this class, so they come from BaseActivity.
 */
public class PublishStudioStatusActivity extends BaseActivity implements View.OnClickListener {
    private View titleBarView;
    private ImageView back;
    //工作室动态的文本
    private EditText et_opinion;
    // 工作室动态的图片
    private RecyclerView recyclerView;
    private TextView tv_count;
    /**
     * Reused by the video branch of disposeMedia for the tile it builds; the picture branch and
     * the camera result build locals of the same name instead.
     */
    private PhotoInfo info;
    private GridDividerItemDecoration itemDecoration;
    /**
     * Adapter position of the tile opened in DelPicActivity, saved before that activity starts so
     * request code 3 in onActivityResult knows which tile to remove.
     */
    private int currentPosition = 0;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    /**
     * Backing list handed to the adapter constructor, so onCreate must create it before initView
     * runs.
     */
    private List<PhotoInfo> photo_datas;
    private StudioStatusPhotoAdapter photo_adapter;
    /**
     * The "+" tile (view type 2) that opens the source chooser; it is put back at the end of the
     * grid after each insert while fewer than nine tiles are shown.
     */
    private PhotoInfo photoAddInfo;
    /**
     * Timestamped file name chosen when the camera is launched and read back in onActivityResult
     * to find the photo the camera wrote.
     */
    private String photoSaveName;
    //点击相册回来的select
    ArrayList<Media> selects = new ArrayList<>();
    //点击相册回来的select
    ArrayList<Media> select = new ArrayList<>();
    //上传图片返回的imageArray
    List<FileUploadResultBean.FileUploadInfo> imageArray = new ArrayList<>();
    /**
     * Private message codes that compressVideoRunnable posts back to mHandler.
     */
    private static final int MSG_COMPRESS_VIDEO_SUCCESS = 100001;
    private static final int MSG_COMPRESS_VIDEO_FAILURE = 100002;
    //直播对象id
    private int liveStreamId;
    //直播的所属工作室id
    private int workRoomId;
    private File cameraPath;
    private MyToast mMyToast;
    //加载动画
    private LoadingDialog mLoadingDialog;
    /**
     * Holds the latest token from MESSAGE_GETQINIUTOKEN_SUCCESS and is passed to the single upload
     * that follows it.
     */
    private String qiniuToken = "";
    /**
     * Upload key and file for the chosen video; both are set in disposeMedia, and videoFile is
     * swapped for the compressed output before upload.
     */
    private String videoFileName = "";
    private File videoFile;
    /**
     * Tells the token and upload success cases which file the reply belongs to: true from
     * compression success until the thumbnail upload succeeds, false afterwards for the video
     * itself.
     */
    private boolean isVideoThumbUpload = false;
    /**
     * Keys returned by the two Qiniu uploads; each is prefixed with Constants.QiniuHost when the
     * video entry is built.
     */
    private String videoThumbUrl = "";
    private String videoUrl = "";
    //发布
    private TextView publish;
    private EditText createStatusTitle;
    //视频略缩图
    private String videoThumbFileName;
    /**
     * JPEG of the video's first frame, saved in disposeMedia and uploaded before the video.
     */
    private File videoThumbFile;
    //模块化选择图片/视频
    private PictureVideoSelectPopupWindow picSelect;
    /**
     * Created on the main thread with no explicit Looper, so handleMessage runs on the UI thread,
     * even for messages posted by the compression thread; that is why it can touch the dialog,
     * toasts and EditTexts directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
                    // Picture results are added to imageArray only when the reply is tagged
                    // "photo", the tag onClick passes to FileUpload.
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> data = result.getData();
                    if (data != null && data.size() > 0) {
                        if (result.getFileFrom().equals("photo")) {
                            // imageArray starts as an empty list and is only cleared, so the
                            // addAll branch is the one normally taken.
                            if (imageArray == null) {
                                imageArray = data;
                            } else {
                                imageArray.addAll(data);
                            }
                        }
                    }
                    // The finish count is raised even when data is empty. onClick sets
                    // needUploadThread to 1 for the whole picture list, so the first success gives
                    // 1 == 1 and the post is submitted.
                    setFinishUploadCount();
                    if (needUploadThread == finishUploadThread) {
                        BeldaRenNetWorkUtils.submitStudioStatusInfo(loginInfo.getUserId(), workRoomId, createStatusTitle.getText().toString().trim(), et_opinion.getText().toString().trim(), uploadType, imageArray, mHandler);
                    }
                    break;
                // Closes the loading dialog and shows the server text, or the file-upload failure
                // label when the text is empty; nothing is submitted.
                case 20:
                    mLoadingDialog.dismiss();
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.label_fileupload_failure));
                    }
                    break;
                // Result code 101 tells the calling activity that a post was created before this
                // screen closes.
                case MessageCode.MESSAGE_SUBMITSTUDIOSTATUS_SUCCESS:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(R.string.studio_status_publish_success);
                    Intent intent = new Intent();
                    setResult(101, intent);
                    finish();
                    break;
                case MessageCode.MESSAGE_SUBMITSTUDIOSTATUS_FAILURE:
                    mLoadingDialog.dismiss();
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(R.string.studio_status_publish_failure);
                    }
                    break;
                // The same uploadQiniuVideo call serves both files, so isVideoThumbUpload decides
                // whether the thumbnail or the compressed video is sent with this token.
                case MessageCode.MESSAGE_GETQINIUTOKEN_SUCCESS:
                    if (msg.obj != null) {
                        qiniuToken = (String) msg.obj;
                        if (isVideoThumbUpload) {
                            BeldaRenNetWorkUtils.uploadQiniuVideo(videoThumbFile, videoThumbFileName, qiniuToken, mHandler);
                        } else {
                            BeldaRenNetWorkUtils.uploadQiniuVideo(videoFile, videoFileName, qiniuToken, mHandler);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETQINIUTOKEN_FAILURE:
                    mLoadingDialog.dismiss();
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.studio_status_get_qiniu_token_failure));
                    }
                    break;
                // In the thumbnail phase the key is stored, the flag is cleared and a second token
                // is requested under videoFileName. In the video phase a single entry is built
                // from both keys and the post is submitted.
                case MessageCode.MESSAGE_UPLOADQINIUVIDEO_SUCCESS:
                    if (msg.obj != null) {
                        if (isVideoThumbUpload) {
                            videoThumbUrl = (String) msg.obj;
                            isVideoThumbUpload = false;
                            BeldaRenNetWorkUtils.getQiniuToken(videoFileName, mHandler);
                        } else {
                            videoUrl = (String) msg.obj;
                            if (!TextUtils.isEmpty(videoUrl)) {
                                // imageArray was cleared when publish was pressed, so in video
                                // mode this entry is its only element when the post is submitted.
                                FileUploadResultBean.FileUploadInfo fileUploadInfo = new FileUploadResultBean.FileUploadInfo();
                                fileUploadInfo.setThumbUrl(Constants.QiniuHost + videoThumbUrl);
                                fileUploadInfo.setUrl(Constants.QiniuHost + videoUrl);
                                imageArray.add(fileUploadInfo);
                                BeldaRenNetWorkUtils.submitStudioStatusInfo(loginInfo.getUserId(), workRoomId, createStatusTitle.getText().toString().trim(), et_opinion.getText().toString().trim(), uploadType, imageArray, mHandler);
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_UPLOADQINIUVIDEO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(R.string.studio_status_upload_failure);
                    }
                    break;
                // Starts the upload chain with the thumbnail first, so videoThumbUrl is already
                // set when the video upload's success builds the entry.
                case MSG_COMPRESS_VIDEO_SUCCESS:
                    isVideoThumbUpload = true;
                    BeldaRenNetWorkUtils.getQiniuToken(videoThumbFileName, mHandler);
                    break;
                case MSG_COMPRESS_VIDEO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(R.string.studio_status_reselection_video);
                    }
                    break;
            }
        }
    };
    /**
     * Both counters are reset by each press of publish; one FileUpload call raises
     * needUploadThread and each file-upload success raises finishUploadThread.
     */
    private int needUploadThread = 0;
    private int finishUploadThread = 0;
    /**
     * 1 for pictures, 2 for a video; it picks FileUpload or compressVideo at publish and is sent
     * to the server with the post. The last media item processed sets it.
     */
    private int uploadType = 1;
    /**
     * Sent to the album picker as "isFirstPic"; set true when a picture is added and false after a
     * video or when deletion leaves only the "+" tile.
     */
    private boolean isFirstPic = false;

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        back = (ImageView) findViewById(R.id.back);
        et_opinion = (EditText) findViewById(R.id.publishstudiostatus_et_content);
        tv_count = (TextView) findViewById(R.id.publishstudiostatus_tv_count);
        createStatusTitle = (EditText) findViewById(R.id.createStatusTitle);
        publish = (TextView) findViewById(R.id.publish);
        recyclerView = (RecyclerView) findViewById(R.id.publishstudiostatus_tv_count_recycle);
        // Four columns, laid out vertically.
        CustomStaggeredGridLayoutManager photoManager = new CustomStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(photoManager);
        itemDecoration = new GridDividerItemDecoration(mContext, R.style.listDivider);
        recyclerView.addItemDecoration(itemDecoration);
        photo_adapter = new StudioStatusPhotoAdapter(this, photo_datas, screenWidth);
        recyclerView.setAdapter(photo_adapter);
        photo_adapter.setOnItemClickListener(new StudioStatusPhotoAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 2 is the "+" tile and opens the camera or album chooser; view type 1
                // is a media tile and opens DelPicActivity with request code 3.
                if (photo_adapter.getItemViewType(position) == 2) {
                    showPopupWindow(view);
                } else if (photo_adapter.getItemViewType(position) == 1) {
                    Intent intent = new Intent(mContext, DelPicActivity.class);
                    // The local variable shadows the field, so the value is copied into the field
                    // explicitly for onActivityResult to read.
                    int currentPosition = position;
                    PublishStudioStatusActivity.this.currentPosition = currentPosition;
                    startActivityForResult(intent, 3);
                }
            }
        });

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        et_opinion.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches show the current length; typing "abc" shows "3", and clearing the
                // field shows "0".
                if (s.length() > 0) {
                    tv_count.setText("" + s.length());
                } else {
                    tv_count.setText("0");
                }
            }
        });

    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        publish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("liveId")) {//直播id
            liveStreamId = getIntent().getIntExtra("liveId", 0);
        }
        if (getIntent().hasExtra("workRoomId")) { //工作室id
            workRoomId = getIntent().getIntExtra("workRoomId", 0);
        }

        // The "+" tile is inserted at position 0, so the grid starts with that tile alone.
        photoAddInfo = new PhotoInfo();
        photoAddInfo.setType(2);
        photoAddInfo.setUploadKind(1);
        photoAddInfo.setPictureFrom(3);
        photo_adapter.insertPhoto(photoAddInfo, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishstudiostatus);
        // initData must follow initView because it inserts into photo_adapter, which initView
        // creates.
        photo_datas = new ArrayList<>();
        initView();
        initData();
        initListener();
    }

    private void setNeedUploadThread() {
        needUploadThread++;
    }

    private void setFinishUploadCount() {
        finishUploadThread++;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publish:
                // Only the title is required; an empty body still goes on to publish.
                if (TextUtils.isEmpty(createStatusTitle.getText().toString().trim())) {
                    mMyToast.setLongMsg(getString(R.string.create_status_title_input_text));
                    return;
                }
                if (TextUtils.isEmpty(et_opinion.getText().toString().trim())) {
                }
                // Resets state left by an earlier failed attempt so stale counts or URLs do not
                // leak into this submit.
                needUploadThread = 0;
                finishUploadThread = 0;
                imageArray.clear();
                // When the adapter reports nothing to upload, the post is submitted at once with
                // the empty imageArray.
                List<PhotoInfo> photoList = photo_adapter.getUpLoadInfo();
                mLoadingDialog.show();
                if (photoList != null && photoList.size() > 0) {
                    // Counts the whole list as one unit of work, matching the single FileUpload
                    // call or the single video chain.
                    setNeedUploadThread();
                    if (uploadType == 1) {
                        BeldaRenNetWorkUtils.FileUpload(photoList, mHandler, "photo");
                    } else {
                        compressVideo();
                    }
                } else {
                    BeldaRenNetWorkUtils.submitStudioStatusInfo(loginInfo.getUserId(), workRoomId, createStatusTitle.getText().toString().trim(),
                            et_opinion.getText().toString().trim(), uploadType, imageArray, mHandler);
                }
                break;
        }
    }

    /**
     * 打开相册时处理
     */
    private void disposeMedia() {
        // Sorts each picked item by its lower-cased path: picture extensions are matched anywhere
        // in the path, while video extensions must end it. For example "/x/IMG_1.JPG" becomes
        // "/x/img_1.jpg" and takes the picture branch.
        for (int i = 0; i < select.size(); i++) {
            Media media = select.get(i);
            String path = media.getPath();
            if (path.toLowerCase().contains(".jpeg") || path.toLowerCase().contains(".jpg") || path.toLowerCase().contains(".png") || path.toLowerCase().contains(".gif")) {
                uploadType = 1;
                isFirstPic = true;
                File uploadFile = new File(media.getPath());
                PhotoInfo info = new PhotoInfo();
                info.setType(1);
                info.setUploadKind(1);
                info.setIsPhotoAlbum("1");
                // JPEG and PNG files are compressed with Luban into PicAndVideoUrl; GIF files are
                // attached as picked.
                if (path.toLowerCase().contains(".jpg") || path.toLowerCase().contains(".jpeg") || path.toLowerCase().contains(".png")) {
                    File outFile = null;
                    try {
                        // If compression throws, a toast is shown and only this item is skipped;
                        // the loop carries on with the rest.
                        outFile = Luban.with(mContext).setTargetDir(ApplicationConfig.PicAndVideoUrl).load(uploadFile).get(uploadFile.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        continue;
                    }
                    info.setFileName(outFile.getName());
                    info.setFile(outFile);
                } else {
                    info.setFileName(uploadFile.getName());
                    info.setFile(uploadFile);
                }
                // Targets the last slot, getItemCount() - 1, then re-appends the "+" tile only
                // while fewer than nine tiles are shown.
                photo_adapter.insertOrUpdatePhoto(info, photo_adapter.getItemCount() - 1);
                if (photo_adapter.getItemCount() < 9) {//photo_adapter.getItemCount() == 9 并且最后一个是+号默认值，要清除掉
                    photo_adapter.setAddPhoto(photoAddInfo, photo_adapter.getItemCount());
                }
            } else if (path.toLowerCase().endsWith(".mp4") || path.toLowerCase().endsWith(".avi") || path.toLowerCase().endsWith(".flv")) {
                // A video whose first frame cannot be read is dropped with a toast, and uploadType
                // stays as it was.
                Bitmap mBitmap = ImageVideoUtils.getVideoThumbnail(media.getPath());
                if (mBitmap == null) {
                    mMyToast.setLongMsg(R.string.studio_status_reselection_video);
                    continue;
                }
                uploadType = 2;
                isFirstPic = false;
                // The timestamp keeps each saved thumbnail from overwriting an earlier one in the
                // shared folder.
                String videoThumbPath = ApplicationConfig.PicAndVideoUrl + System.currentTimeMillis() + "_thumburl" + ".jpg";
                info = new PhotoInfo();
                info.setType(1);
                info.setUploadKind(2);
                info.setIsPhotoAlbum("1");
                // A video whose first frame cannot be read is skipped above, so a thumbnail is
                // always available here.
                if (mBitmap != null) {
                    // The tile shows a resized copy (100) of the frame, while the full frame is
                    // written to videoThumbPath for upload.
                    info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                    ImageVideoUtils.saveImage(mBitmap, videoThumbPath);
                    videoThumbFile = new File(videoThumbPath);
                    videoThumbFileName = "thumbur_" + System.currentTimeMillis();
                }
                // Points at the picked file for now; compressVideoRunnable replaces it with the
                // compressed output.
                videoFile = new File(media.getPath());
                videoFileName = "video_" + System.currentTimeMillis();
                // The video tile carries the thumbnail file and key, not the video, which is
                // tracked in videoFile instead.
                info.setFileName(videoThumbFileName);
                info.setFile(videoThumbFile);
                photo_adapter.insertOrUpdatePhoto(info, photo_adapter.getItemCount() - 1);
                if (photo_adapter.getItemCount() < 1) {
                    photo_adapter.setAddPhoto(photoAddInfo, photo_adapter.getItemCount());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // DelPicActivity answers with result code 3 to delete. If only one tile remains
            // afterwards (the "+" tile), isFirstPic goes back to false.
            case 3://删除图片
                if (resultCode == 3) {
                    uploadType = 1;
                    isFirstPic = true;
                    photo_adapter.removePhotoByPosition(currentPosition);
                    if (photo_adapter.getItemCount() == 1) {
                        isFirstPic = false;
                    }
                }
                break;
            case MessageCode.TAKE_PHOTO_PICTURE1://相机返回
                // 拍照回来
                String path = ApplicationConfig.PicAndVideoUrl + this.photoSaveName;
                File uploadFile = new File(path);
                if (uploadFile.exists()) {
                    File outFile = null;
                    try {
                        outFile = Luban.with(PublishStudioStatusActivity.this).setTargetDir(ApplicationConfig.PicAndVideoUrl).load(uploadFile).get(uploadFile.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        break;
                    }
                    // Album tiles are marked isPhotoAlbum "1" and camera tiles "0"; only camera
                    // tiles get a decoded bitmap here.
                    Bitmap mBitmap = BitmapFactory.decodeFile(outFile.getAbsolutePath());
                    PhotoInfo info = new PhotoInfo();
                    info.setType(1);
                    info.setUploadKind(1);
                    info.setIsPhotoAlbum("0");
                    info.setBitmap(mBitmap);
                    info.setFileName(outFile.getName());
                    info.setFile(outFile);
                    photo_adapter.insertOrUpdatePhoto(info, photo_adapter.getItemCount() - 1);
                    if (photo_adapter.getItemCount() < 9) {//photo_adapter.getItemCount() == 9 并且最后一个是+号默认值，要清除掉
                        photo_adapter.setAddPhoto(photoAddInfo, photo_adapter.getItemCount());
                    }
                    uploadType = 1;
                    isFirstPic = true;
                }
                break;
            case 200:
                // Only this result code from the album picker is handled; any other code leaves
                // the grid unchanged.
                if (resultCode == 19901026) {
                    selects.clear();
                    if (data == null) {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        return;
                    }
                    // select is replaced by the returned list, and selects keeps a copy of it.
                    select = data.getParcelableArrayListExtra("select_result");
                    if (select == null || select.isEmpty()) {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        return;
                    }
                    selects.addAll(select);
                    // Makes sure the media folder exists before Luban or saveImage write into it.
                    cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
                    if (!cameraPath.exists()) {
                        cameraPath.mkdirs();
                    }
                    disposeMedia();
                }
                break;
        }
    }


    /**
     * The library is configured on the calling thread, and compression then runs on a new thread
     * because startCompress blocks until it finishes.
     */
    private void compressVideo() {
        initSmallVideo();
        new Thread(compressVideoRunnable).start();
    }

    /**
     * Runs off the UI thread and reports back only through mHandler. It replaces videoFile, which
     * the later token and upload steps read.
     */
    private Runnable compressVideoRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            if (videoFile == null) {
                msg.what = MSG_COMPRESS_VIDEO_FAILURE;
                msg.obj = getString(R.string.studio_status_reselection_video);
                mHandler.sendMessage(msg);
                return;
            }
            // The encoder settings go to the compression library as given: the "superfast" speed
            // preset, frame rate 0 and scale 1.8.
            AutoVBRMode mode = new AutoVBRMode();//自适应压缩码率模式
            mode.setVelocity("superfast");
            LocalMediaConfig config =
                    new LocalMediaConfig.Buidler()
                            .setVideoPath(videoFile.getAbsolutePath())
                            .captureThumbnailsTime(1)
                            .doH264Compress(mode)
                            .setFramerate(0)
                            .setScale(1.8f)
                            .build();
            // startCompress returns once compression is done; its output path becomes the file to
            // upload.
            OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
            String path = onlyCompressOverBean.getVideoPath();
            videoFile = new File(path);
            msg.what = MSG_COMPRESS_VIDEO_SUCCESS;
            msg.obj = onlyCompressOverBean;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * 初始化视频录制以及拍摄的配置
     */
    public static void initSmallVideo() {
        // 设置拍摄视频缓存路径
        File dfile = new File(ApplicationConfig.PicAndVideoUrl);
        // Creates the media folder, then points the library's video cache at its compressVideo
        // subfolder before initializing it.
        if (!dfile.exists()) {
            dfile.mkdirs();
        }
        JianXiCamera.setVideoCachePath(dfile + "/compressVideo/");
        // 初始化拍摄
        JianXiCamera.initialize(false, null);
    }

    /**
     * The popup is inflated once and reused; it fills the screen, and tapping its backdrop view
     * dismisses it.
     */
    private void showPopupWindow(View v) {
        if (popWindow == null) {
            layoutInflater = LayoutInflater.from(this);
            View menuView = layoutInflater.inflate(R.layout.activity_chd_pop_select_photo, null);
            popWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);

            initPop(menuView);

            menuView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                }
            });

        }
        // Setting a background drawable lets touches outside the content and the back key dismiss
        // the popup.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Wires the chooser's three buttons: camera, album picker and cancel; each one dismisses the
     * popup first.
     */
    public void initPop(View view) {
        TextView photograph = (TextView) view
                .findViewById(R.id.photograph);
        TextView albums = (TextView) view
                .findViewById(R.id.albums);
        TextView cancel = (TextView) view
                .findViewById(R.id.cancel);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
                // The name is stored before the camera starts so onActivityResult can rebuild the
                // same path in PicAndVideoUrl.
                photoSaveName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = Uri.fromFile(new File(ApplicationConfig.PicAndVideoUrl, photoSaveName));
                openCameraIntent.putExtra("orientation", 0);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, MessageCode.TAKE_PHOTO_PICTURE1);
            }
        });
        albums.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
                Intent intent = new Intent(PublishStudioStatusActivity.this, PickerActivity.class);
                intent.putExtra("select_mode", 101);
                // One less than the grid's tile count, so the "+" tile is not counted; with three
                // pictures plus the "+" tile, 4 - 1 = 3 is passed.
                int maxCount = photo_adapter.getItemCount() - 1;
                intent.putExtra("max_select_count", maxCount);
                intent.putExtra("isFirstPic", isFirstPic);
                startActivityForResult(intent, 200);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
            }
        });
    }
}
