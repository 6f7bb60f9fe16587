/*
 * Publishes a video to a work room: the user enters a title, picks a department and a video,
 * writes a description, then submit starts a chain of steps driven by messages on mHandler. The
 * video is compressed on a background thread, a Qiniu token is fetched for the upload name, and
 * the compressed file is uploaded to Qiniu. The cover frame is then uploaded as a file, and the
 * publish request is sent with the collected video URL and cover id. publishVideoParams and
 * videoUploadParams carry results between these steps, so a repeated submit resumes from the first
 * missing result, and picking a new video clears them.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.BaseMediaBitrateConfig;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.PublishVideoParams;
import com.beldaren.app.request.params.QiNiuUploadParams;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Implements View.OnClickListener itself, so the four views bound in initListener share one
 * onClick that switches on the view id.
 */
public class PublishVideoActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * 发布视频所属工作室id参数名
     */
    public static final String EXTRA_WORKROOMID = "workRoomId";

    /**
     * 布局文件 标题栏
     */
    private View titleBarView;
    /**
     * 布局文件 返回按钮
     */
    private ImageView back;
    /**
     * 布局文件 标题名称
     */
    private TextView titleName;
    /**
     * 布局文件 视频主题输入框
     */
    private EditText videoTitle;
    /**
     * 布局文件 视频所属科室布局
     */
    private LinearLayout videoSubject;
    /**
     * 布局文件 视频所属科室名称
     */
    private TextView subjectText;
    /**
     * 布局文件 视频内容输入框
     */
    private EditText videoContent;
    /**
     * 布局文件 选择视频按钮
     */
    private ImageView videoFile;
    /**
     * 布局文件 提交按钮
     */
    private TextView submit;


    /**
     * 选择科室回调标示
     */
    private static final int REQUEST_CODE_SUBJECT = 1;
    /**
     * 视频选择回调
     */
    private static final int REQUEST_CODE_FILE_ADD = 2;
    /**
     * 删除视频跳转回调
     */
    private static final int REQUEST_CODE_FILE_DELETE = 3;
    /**
     * 选择的视频封面对象
     */
    private PhotoInfo videoPic;
    /**
     * 本地视频文件
     */
    private File localVideoFile;
    /**
     * 发布视频请求接口参数对象
     */
    private PublishVideoParams publishVideoParams;
    /**
     * 上传文件到七牛云参数对象
     */
    private QiNiuUploadParams videoUploadParams;

    /**
     * 信息提示对话框
     */
    private MyToast mMyToast;
    /**
     * 提交加载框
     */
    private LoadingDialog mLoadingDialog;

    /**
     * onCreate 函数
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishvideo);

        // initView must run first because initData and initListener use the views it looks up;
        // initData may finish the screen when no usable work room id came in.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView()
    {
        titleBarView = findViewById(R.id.title_blue_bar);
        // Pads the blue title bar below the status bar through the immersion bar set up by the
        // base class.
        mImmersionBar.statusBarView(titleBarView).init();

        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        videoTitle = (EditText) findViewById(R.id.videoTitle);
        videoSubject = (LinearLayout) findViewById(R.id.videoSubject);
        subjectText = (TextView) findViewById(R.id.subjectText);
        videoContent = (EditText) findViewById(R.id.videoContent);
        videoFile = (ImageView) findViewById(R.id.videoFile);
        submit = (TextView) findViewById(R.id.submit);

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        // Shown once submit passes its checks, and dismissed by every handler case that ends the
        // chain, whether it succeeds or fails.
        mLoadingDialog = new LoadingDialog(mContext);
    }

    /**
     * 绑定事件
     */
    @Override
    protected void initListener()
    {
        back.setOnClickListener(this);
        videoSubject.setOnClickListener(this);
        videoFile.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData()
    {
        titleName.setText(R.string.lable_publish_video_page_title);
        //初始化提交视频参数对象
        if (publishVideoParams == null)
        {
            // Created only when still null, so values already stored survive a second call.
            publishVideoParams = new PublishVideoParams();
        }
        //初始化七牛视频上传参数对象
        if (videoUploadParams == null)
        {
            videoUploadParams = new QiNiuUploadParams();
        }
        //获取上个页面传进来的发布视频工作室参数
        if (getIntent().hasExtra(EXTRA_WORKROOMID))
        {
            // -1 is the fallback when the extra holds no int, and the check below then closes the
            // screen.
            int workroomId = getIntent().getIntExtra(EXTRA_WORKROOMID, -1);
            publishVideoParams.setWorkRoomId(workroomId);
        }
        //非法发布视频注销该页面
        if (publishVideoParams.getWorkRoomId() == -1)
        {
            // finish only schedules the close; onCreate still goes on to initListener, which just
            // binds clicks.
            finish();
            return;
        }
    }

    /**
     * 事件处理函数实现
     *
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 返回事件
            case R.id.back:
                finish();
                break;
            // 跳转科室选择页面
            case R.id.videoSubject:
                // The department screen answers with resultCode 2 and a DiseaseInfo under
                // "result", handled in onActivityResult.
                startActivityForResult(new Intent(mContext, DepartmentActivity.class), REQUEST_CODE_SUBJECT);
                break;
            // 添加文件
            case R.id.videoFile:
                // Once both a cover and a source file are held, the tile opens the delete screen
                // instead of the picker, so at most one video is held at a time.
                if (videoPic == null || localVideoFile == null)
                {
                    Intent intent = new Intent(mContext,PickerActivity.class);
                    // select_mode 102 and a max count of 1 go to the picker as they are; the
                    // picked items come back under "select_result".
                    intent.putExtra("select_mode",102);
                    intent.putExtra("max_select_count",1);
                    startActivityForResult(intent, REQUEST_CODE_FILE_ADD);
                }
                else
                {
                    // DelPicActivity answering with resultCode 3 clears the held video in
                    // onActivityResult.
                    Intent intent = new Intent(mContext, DelPicActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_FILE_DELETE);
                }

                break;
            // 发布视频按钮
            case R.id.submit:
                //获取视频主题
                String titleStr = videoTitle.getText().toString().trim();
                //获取视频内容
                String contentStr = videoContent.getText().toString().trim();

                //视频主题不能为空
                if (TextUtils.isEmpty(titleStr))
                {
                    // Checks run in the order title, department, content, video; the first that
                    // fails shows its message and returns before the loading dialog appears.
                    mMyToast.setLongMsg(getString(R.string.tips_publish_video_title));
                    return;
                }
                // The title is stored before the later checks, so it stays in the params even when
                // one of them fails.
                publishVideoParams.setTitle(titleStr);
                //视频科室不能为空
                if (TextUtils.isEmpty(publishVideoParams.getSubject()))
                {
                    // The department is set only from the department screen's result, so this
                    // check fails until one has been picked.
                    mMyToast.setLongMsg(getString(R.string.tips_publish_video_subject));
                    return;
                }
                //视频内容不能为空
                if (TextUtils.isEmpty(contentStr))
                {
                    mMyToast.setLongMsg(getString(R.string.tips_publish_video_content));
                    return;
                }
                publishVideoParams.setDescription(contentStr);
                //视频文件不能为空
                if (videoPic == null || localVideoFile == null)
                {
                    mMyToast.setLongMsg(getString(R.string.tips_publish_video_file));
                    return;
                }
                //调用开始提示loading框
                mLoadingDialog.show();
                //如果是重新执行的时候判断视频url如果不为空便无需再次上传
                if (TextUtils.isEmpty(publishVideoParams.getVideoUrl()))
                {
                    // With no video URL the chain starts from compression. If an earlier attempt
                    // stored a URL but the cover id is still -1, it resumes at the cover upload,
                    // and with both set only the publish request is sent again. For example, after
                    // a failed publish call, pressing submit again calls publishVideo directly.
                    compressVideo();
                }
                else if (publishVideoParams.getTitleImageId() == -1)
                {
                    uploadPicture();
                }
                else
                {
                    publishVideo();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 跳转回调统一接口实现
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            //选择科室回调处理
            case REQUEST_CODE_SUBJECT:
                // Only resultCode 2 counts as a picked department; any other result, such as
                // backing out, keeps the earlier choice.
                if (resultCode == 2)
                {
                    //请求成功
                    DiseaseInfo diseaseInfo = (DiseaseInfo) data.getExtras().getSerializable("result");
                    //加载科室名称
                    subjectText.setText(diseaseInfo.getSubjectName());
                    //发布视频参数对象科室名称和科室id
                    publishVideoParams.setSubject(diseaseInfo.getSubjectName());
                    // The name also feeds the department check on submit, so both name and id must
                    // be set together.
                    publishVideoParams.setSubjectId(diseaseInfo.getSubjectId());
                }
                break;
            //选择视频回调处理
            case REQUEST_CODE_FILE_ADD:
                // Only result code 19901026 is treated as a pick; a missing intent or an empty
                // list shows a not-found message and keeps the earlier video.
                if (resultCode == 19901026) {
                    if(data==null){
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        return;
                    }
                    ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                    if (select == null || select.isEmpty()) {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        return;
                    }
                    disposeMedia(select);

                }
                break;
            //删除视频跳转回调
            case REQUEST_CODE_FILE_DELETE:
                // Clearing both fields puts the tile back into picker mode and makes submit fail
                // its video check. The upload params and any stored video URL stay until the next
                // pick resets them in disposeMedia.
                if (resultCode == 3)
                {
                    videoPic = null;
                    localVideoFile = null;
                    videoFile.setImageResource(R.mipmap.img_publish_video_add);
                }
                break;
            default:
                break;

        }
    }


    /**
     * 七牛云视频上传文件
     *
     * @param qiniuToken
     */
    private void uploadVideo(String qiniuToken)
    {
        //执行七牛云视频文件上传
        BeldaRenNetWorkUtils.uploadQiniuVideo(videoUploadParams.getFileInfo(), videoUploadParams.getFileName(), qiniuToken, mHandler);
    }

    /**
     * 文件上传
     * (七牛云上传视频返回的七牛云文件名称，自主上传视频封面将封面参数替换)
     */
    private void uploadPicture()
    {
        //引用对象初始化
        List<PhotoInfo> photoList = new ArrayList<>();
        //封面图片加载到集合中
        photoList.add(videoPic);
        //执行文件上传函数
        BeldaRenNetWorkUtils.FileUpload(photoList, mHandler, "publishVideo");
    }

    /**
     * 发布视频
     * （封面图片文件上传返回的文件id替换接口里面的废id）
     */
    private void publishVideo()
    {
        //发布视频
        BeldaRenNetWorkUtils.publishVideo(publishVideoParams, mHandler);
    }

    /**
     * 异步线程、消息机制
     */
    private Handler mHandler = new Handler()
    {

        // Bound to the looper of the thread that built the activity, which is where the network
        // helpers and the compression thread deliver their results. Each message either starts the
        // next step of the submit chain or ends it by dismissing the loading dialog.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The success chain runs compression, token, Qiniu upload, file upload, then publish.
            // Every failure case dismisses the dialog and shows a message, and most of them prefer
            // a non-empty String in msg.obj over a fixed text.
            switch (msg.what)
            {
                //网络异常
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    //停止加载loading框
                    mLoadingDialog.dismiss();
                    //提示请求信息
                    mMyToast.setLongMsg(R.string.label_network_error);

                    break;
                //发布视频
                case MessageCode.MESSAGE_PUBLISH_VIDEO_SUCCESS:
                    //停止加载loading框
                    mLoadingDialog.dismiss();
                    //提示发布视频信息
                    mMyToast.setLongMsg(R.string.tips_publish_video_success);
                    //注销页面
                    finish();
                    break;
                //发布视频请求异常
                case MessageCode.MESSAGE_PUBLISH_VIDEO_FAILURE:
                    //停止加载loading框
                    mLoadingDialog.dismiss();
                    // msg.obj is cast to String, so the sender must put a String or null there.
                    String errorMsg = (String) msg.obj;
                    if(!TextUtils.isEmpty(errorMsg))
                    {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    else
                    {
                        mMyToast.setLongMsg(R.string.tips_publish_video_failure);
                    }
                    break;
                //获取七牛token
                case MessageCode.MESSAGE_GETQINIUTOKEN_SUCCESS:
                    //获取token
                    String qiniuToken = (String) msg.obj;
                    //如果token 获取失败，展示异常信息
                    if (TextUtils.isEmpty(qiniuToken))
                    {
                        // An empty token ends the chain here, just like a token failure.
                        mLoadingDialog.dismiss();
                        mMyToast.setLongMsg(getString(R.string.studio_status_get_qiniu_token_failure));
                        return;
                    }
                    //执行视频上传请求
                    uploadVideo(qiniuToken);
                    break;
                //获取七牛token异常
                case MessageCode.MESSAGE_GETQINIUTOKEN_FAILURE:
                    String qiniuTokenError = (String) msg.obj;
                    //停止加载loading框
                    mLoadingDialog.dismiss();
                    //提示信息
                    if (!TextUtils.isEmpty(qiniuTokenError))
                    {
                        mMyToast.setLongMsg(qiniuTokenError);
                    }
                    else
                    {
                        mMyToast.setLongMsg(getString(R.string.studio_status_get_qiniu_token_failure));
                    }
                    break;
                // 七牛云视频上传成功
                case MessageCode.MESSAGE_UPLOADQINIUVIDEO_SUCCESS:
                    //获取七牛云上传的文件名称
                    String videoQiniuUrl = (String) msg.obj;
                    // An empty name leaves the video URL unset while the chain still goes on to
                    // the cover upload; a later submit then starts again from compression.
                    if (!TextUtils.isEmpty(videoQiniuUrl))
                    {
                        //拼接url保存到发布视频对象中
                        publishVideoParams.setVideoUrl(Constants.QiniuHost + videoQiniuUrl);
                    }

                    //执行文件上传函数
                    uploadPicture();
                    break;

                //文件上传成功
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
                    //拿到文件上传的数据
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    //提取关键信息
                    List<FileUploadResultBean.FileUploadInfo> data = result.getData();
                    //文件上传更新对象请求数据预置
                    FileUploadResultBean.FileUploadInfo fileUploadInfo = null;
                    //如果关键信息存在的话进行赋值赋值
                    if (data != null && data.size() > 0)
                    {
                        // Only the first entry is read, since uploadPicture sends a single cover.
                        // With no entry the cover id keeps its value, which is -1 after a fresh
                        // pick, and publish still goes ahead.
                        fileUploadInfo = data.get(0);
                    }
                    //获取文件上传数据有效
                    if (fileUploadInfo != null)
                    {
                        //将上传成功的图片封面id赋值到发布视频集合中
                        publishVideoParams.setTitleImageId(fileUploadInfo.getId());
                    }

                    //文件上传成功后发布视频
                    publishVideo();
                    break;

                //七牛云视频上传异常
                case MessageCode.MESSAGE_UPLOADQINIUVIDEO_FAILURE:

                    String videoUploadError = (String) msg.obj;
                    mLoadingDialog.dismiss();
                    if (!TextUtils.isEmpty(videoUploadError))
                    {
                        mMyToast.setLongMsg(videoUploadError);
                    }
                    else
                    {
                        mMyToast.setLongMsg(R.string.studio_status_upload_failure);
                    }
                    break;
                //文件上传失败
                case 20:
                    // Handled like the other failures. The video URL stays set, so the next submit
                    // resumes at the cover upload without compressing or uploading the video
                    // again.
                    mLoadingDialog.dismiss();
                    if (!TextUtils.isEmpty((String) msg.obj))
                    {
                        mMyToast.setLongMsg((String) msg.obj);

                    }
                    else
                    {
                        mMyToast.setLongMsg(getString(R.string.label_fileupload_failure));
                    }
                    break;
                // The compressed file is already in videoUploadParams at this point, and the token
                // is requested for the upload name chosen in disposeMedia.
                case MSG_COMPRESS_VIDEO_SUCCESS:
                    //压缩视频成功后进行网络请求获取七牛token
                    BeldaRenNetWorkUtils.getQiniuToken(videoUploadParams.getFileName(), mHandler);

                    break;
                // Sent by the compression thread when localVideoFile was null at run time; the
                // user is asked to pick a video again.
                case MSG_COMPRESS_VIDEO_FAILURE:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(R.string.studio_status_reselection_video);
                    break;
            }
        }
    };


    /**
     * Used only between compressVideoRunnable and mHandler, so they must not equal any MessageCode
     * value handled in the same switch.
     */
    private static final int MSG_COMPRESS_VIDEO_SUCCESS = 100001;
    private static final int MSG_COMPRESS_VIDEO_FAILURE = 100002;

    /**
     * Runs on a plain thread started by compressVideo, so it touches no views and reports back
     * only by mHandler messages. It reads localVideoFile and writes videoUploadParams, fields the
     * main thread also uses.
     */
    private Runnable compressVideoRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            Message msg = new Message();
            if (localVideoFile == null)
            {
                msg.what = MSG_COMPRESS_VIDEO_FAILURE;
                mHandler.sendMessage(msg);
                return;
            }

            // The bitrate, the "faster" velocity and the scale are passed to the compressor's
            // AutoVBRMode and builder as they are; that library defines their effect.
            int bitrate = 35;
            //正常比特率压缩
            BaseMediaBitrateConfig config = new AutoVBRMode(bitrate);
            //速度为快速
            config.setVelocity("faster");
            //缩放比例
            float scale = 1.8f;

            // Builds the job from the held source path, a thumbnail capture time of 1, the H.264
            // config and the scale above.
            LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();
            //传入需要压缩的文件路径，初始化数据
            final LocalMediaConfig mediaConfig = buidler.setVideoPath(localVideoFile.getAbsolutePath())
                    .captureThumbnailsTime(1)
                    .doH264Compress(config)
                    .setScale(scale)
                    .build();

            // startCompress returns only when compression has ended, which is why this runs off
            // the main thread; its output path becomes the file the Qiniu upload sends.
            final OnlyCompressOverBean compressOverBean = new LocalMediaCompress(mediaConfig).startCompress();
            String path = compressOverBean.getVideoPath();
            File videoFile = new File(path);
            videoUploadParams.setFileInfo(videoFile);

            // msg.obj carries the compression result, but the success case reads only
            // videoUploadParams.
            msg.what = MSG_COMPRESS_VIDEO_SUCCESS;
            msg.obj = compressOverBean;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Keeps only .mp4, .avi and .flv paths, compared case-insensitively. Any other pick is ignored
     * and leaves the state as it was. For each kept video it makes a compressed cover from a
     * frame (the frame itself if compression fails), records the source file, forgets the video
     * URL and cover id of an earlier upload and picks an upload name. If several items came back,
     * the last one wins.
     */
    private void disposeMedia(ArrayList<Media> select)
    {
        // The thumbnail, its compressed copy and the compressor cache all live in this directory,
        // so it is created first.
        File fileS = new File(ApplicationConfig.PicAndVideoUrl);
        if (!fileS.exists())
        {
            fileS.mkdirs();
        }
        for (int i = 0; i < select.size(); i++)
        {
            Media mediaInfo = select.get(i);
            String filePath = mediaInfo.getPath();
            if (  filePath.toLowerCase().endsWith(".mp4")
                    || filePath.toLowerCase().endsWith(".avi")
                    || filePath.toLowerCase().endsWith(".flv"))
            {
                // With no frame there is no new cover: videoPic keeps whatever it held before,
                // null on a first pick, while the source file and upload fields below are still
                // replaced.
                Bitmap mBitmap = ImageVideoUtils.getVideoThumbnail(mediaInfo.getPath());
                // The directory string is joined directly, so it must end with a separator; for a
                // clock of 1234 ms the name ends in 1234_thumburl.jpg.
                String thumbPath = ApplicationConfig.PicAndVideoUrl + System.currentTimeMillis() + "_thumburl.jpg";
                if (mBitmap != null)
                {
                    ImageVideoUtils.saveImage(mBitmap, thumbPath);
                    File videoThumbFile = new File(thumbPath);
                    File outFile = null;
                    try
                    {
                        // Luban writes its output into the same directory, and the file it returns
                        // becomes both the cover file and the cover's upload name.
                        outFile = Luban.with(mContext)
                                .setTargetDir(ApplicationConfig.PicAndVideoUrl)
                                .load(videoThumbFile)
                                .get(videoThumbFile.getAbsolutePath());
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        outFile = videoThumbFile;
                    }
                    videoPic = new PhotoInfo();
                    videoPic.setFileName(outFile.getName());
                    videoPic.setFile(outFile);
                    // Shows the cover on the add tile; once the source file below is also set, the
                    // next tap on the tile opens the delete screen.
                    GlideUtils.init().url(outFile.getAbsolutePath()).targetView(videoFile).thumbNail(0.5f).showImage(null);
                }

                localVideoFile = new File(mediaInfo.getPath());
                publishVideoParams.setVideoUrl(null);
                publishVideoParams.setTitleImageId(-1);
                // For a clock of 1234 ms this gives video_1234, the name used for both the token
                // request and the Qiniu upload.
                videoUploadParams.setFileName("video_" + System.currentTimeMillis());
            }
        }
    }

    /**
     * 开始压缩视频前
     */
    private void compressVideo()
    {
        //将压缩视频存储到指定目录下
        initSmallVideo();
        //开启多线程
        new Thread(compressVideoRunnable).start();
    }

    /**
     * 将压缩视频存储到指定目录下
     */
    public static void initSmallVideo()
    {
        // 设置视频缓存路径
        File dcim = new File(ApplicationConfig.PicAndVideoUrl);
        // Called before every compression start, so the cache path is set again each time; a media
        // directory /x gives a cache path of /x/compressVideo/.
        if (!dcim.exists())
        {
            dcim.mkdirs();
        }
        // The cache path is set before initialize, so the compressor has it when the runnable
        // starts.
        JianXiCamera.setVideoCachePath(dcim + "/compressVideo/");
        // 初始化拍摄
        JianXiCamera.initialize(false, null);
    }


}
