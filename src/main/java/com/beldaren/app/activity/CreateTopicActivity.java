/*
 * Lets the user write a topic with a title, a description and an optional cover image, then submit
 * it to the server. The cover comes from a picture-select popup, which calls onFinished to start
 * either the camera or the gallery. onActivityResult compresses the chosen image into the app's
 * picture folder, shows a thumbnail and keeps it as the single entry in files. On submit, a
 * pending image is uploaded first, and the handler's upload-success branch then sends the
 * create-topic request with the returned picture info. Without an image, the create-topic request
 * is sent directly.
 */
package com.beldaren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子发布
 */
public class CreateTopicActivity extends BaseActivity implements View.OnClickListener,
		PictureSelectPopupWindow.FinishListener {
	private static final String TAG = "CreateTopicActivity";
	private View titleBarView;
	private TitleView createtopic_title;// 标题
	private EditText et_post_title;// 标题
	private EditText et_post_description;// 简述
	private ImageView iv_post_logo;// 封面图片
	private PictureSelectPopupWindow picSelect;// 图片选择弹窗
	private MyToast mMyToast;
	private LoadingDialog mLoadingDialog;
	private PhotoInfo info;
	/**
	 * Set in onFinished (camera) or onActivityResult (gallery), then read when the result arrives,
	 * so it must outlive the round trip to the other activity.
	 */
	private File cameraFile;// 拍照照片
	private String cameraFileName;
	private File cameraPath;// 拍图存放目录
	/**
	 * Holds at most one PhotoInfo, because each pick clears the list before adding; a non-empty
	 * list is what makes commitTopic upload before creating the topic.
	 */
	private List<PhotoInfo> files;// 要上传的文件

	// 文件上传返回的结果
	private FileUploadResultBean.FileUploadInfo PictureInfo;// 封面图片

	/**
	 * Captured in commitTopic and reused by the handler after the upload, so the text sent is what
	 * was on screen when submit was pressed.
	 */
	private String Subject; // 标题
	private String Content; // 内容

	/**
	 * files is created before initView and the listeners so that a result or a submit never sees a
	 * null list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createtopic);
		files = new ArrayList<PhotoInfo>();
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).
				statusBarDarkFont(true, 0.2f).init();
		this.createtopic_title = (TitleView) findViewById(R.id.createtopic_title);
		createtopic_title.setLeftImage(R.drawable.btn_back, this);
		createtopic_title.setMiddleText(getResources().getString(R.string.label_create_topic), this);
		createtopic_title.setRightText(mContext.getResources().getString(R.string.submit_text), this);
		createtopic_title.getRightText().setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        createtopic_title.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));

		et_post_title = (EditText) findViewById(R.id.et_post_title);
		et_post_description = (EditText) findViewById(R.id.et_post_description);
		iv_post_logo = (ImageView) findViewById(R.id.iv_post_logo);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(-1);
		this.picSelect = new PictureSelectPopupWindow(mContext, screenWidth, screenHeight, this);
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setLoadingText(mContext.getResources().getString(R.string.submitting_please_wait_text));
	}

	@Override
	protected void initListener() {
		iv_post_logo.setOnClickListener(this);
	}

	/**
	 * When both extras are present the title ends up as caseName, because it is set second and
	 * overwrites videoName.
	 */
	@Override
	protected void initData() {
		if(getIntent().hasExtra("videoName")){
			et_post_title.setText(getIntent().getStringExtra("videoName"));
		}
		if(getIntent().hasExtra("caseName")){
			et_post_title.setText(getIntent().getStringExtra("caseName"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_post_logo:// 选择封面图片
			Utils.hideSoftInputFromWindow(CreateTopicActivity.this);
			// Type 1 is set before showing the popup and comes back as the type argument of
			// onFinished, where only 1 is handled.
			picSelect.setType(1);
			picSelect.showAtLocation((View) findViewById(R.id.ll_createtopic_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.img_top_left:
			finish();
			break;
		case R.id.tv_top_right:
			commitTopic();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the trimmed title first and then the description, showing one toast for the first
	 * empty field and sending nothing.
	 */
	private void commitTopic() {
		Subject = et_post_title.getText().toString().trim();
		Content = et_post_description.getText().toString().trim();

		if (TextUtils.isEmpty(Subject)) {
			mMyToast.setLongMsg(getString(R.string.label_create_topic_title_upload_toast));
		} else if (TextUtils.isEmpty(Content)) {
			mMyToast.setLongMsg(getString(R.string.label_create_topic_description_upload_toast));
		} else {
			if (files != null && files.size() > 0) {
				// The "photo" tag comes back as getFileFrom() on the upload result and is what
				// lets the handler take the first entry as the cover.
				BeldaRenNetWorkUtils.FileUpload(files, mHandler, "photo");
			} else {
				BeldaRenNetWorkUtils.createTipic(Subject, Content, PictureInfo, mHandler);
			}
			// Shown after the request is dispatched and dismissed by the handler on the final
			// success or on any failure.
			mLoadingDialog.show();
		}
	}

	@Override
	public void onFinished(int options, int type) {
		// The folder is created on every call because both branches below write or compress into
		// it; the gallery result also relies on cameraPath being set here first.
		cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
		if (!cameraPath.exists()) {
			cameraPath.mkdirs();
		}
		if (options == 1) {// 拍摄
			switch (type) {
			case 1:// 拍照
				Intent mIntent = new Intent();
				mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				// A millisecond timestamp makes each capture a new file, for example a value 1234
				// gives "1234.jpg".
				cameraFileName = (System.currentTimeMillis() + ".jpg");
				cameraFile = new File(cameraPath, cameraFileName);
				// EXTRA_OUTPUT makes the camera write the full-size photo to cameraFile, so the
				// result intent carries no image and the file is read back directly.
				mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				((Activity) mContext).startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_PICTURE);
				break;
			default:
				break;
			}
		} else if (options == 2) {// 选择相册中文件
			// Any option or type other than camera/1 or gallery/1 starts nothing.
			if (type == 1) {// 图片
				Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				mIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				((Activity) mContext).startActivityForResult(mIntent, MessageCode.SELECT_PICTURE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case MessageCode.TAKE_PHOTO_PICTURE:// 照相获取大图
			if (resultCode == RESULT_OK) {
				// The photo is processed only when RESULT_OK and external storage is mounted;
				// otherwise files and the thumbnail keep their previous state.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					if (cameraFile != null) {
						// Source and target are the same file, so the compressed image replaces
						// the captured one in place.
						ImageVideoUtils.compressPicture(cameraFile, cameraFile);
						Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
						info = new PhotoInfo();
						info.setType(1);
						info.setUploadKind(1);
						// If decoding fails, the entry is still added with its file but no bitmap,
						// and the previous thumbnail stays on screen.
						if (bitmap != null) {
							info.setBitmap(ImageVideoUtils.resizeBitmap(bitmap, 100));
							iv_post_logo.setImageBitmap(ImageVideoUtils.resizeBitmap(bitmap, 100));
						}
						info.setFileName(cameraFileName);
						info.setFile(cameraFile);
						// Each pick replaces the previous one in files, so only the latest image
						// is uploaded.
						files.clear();
						files.add(info);
					}
				}
			}
			break;
		case MessageCode.SELECT_PICTURE:// 相册返回大图
			if (resultCode == RESULT_OK) {
				if (data.getData() != null) {
					Uri uri = data.getData();// 获取选择的大图的地址
					if (uri != null) {
						cameraFileName = (System.currentTimeMillis() + ".jpg");// 图片名字
						// The gallery image is never modified; a compressed copy is written under
						// cameraPath with a fresh timestamp name, and only that copy is uploaded.
						cameraFile = new File(cameraPath, cameraFileName);// 压缩后的路径
						// Resolves the content URI to a filesystem path before compressing.
						File file = new File(ImageVideoUtils.getImagePathForUri(uri, mContext));// 解析获取图片的详细
						ImageVideoUtils.compressPicture(file, cameraFile);
						Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());// 转化为Bitmap
						info = new PhotoInfo();
						info.setType(1);
						info.setUploadKind(1);
						if (mBitmap != null) {
							info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
							iv_post_logo.setImageBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
						}
						info.setFileName(cameraFileName);
						info.setFile(cameraFile);
						files.clear();
						files.add(info);
					} else {
						mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receives results of both network calls, so one submit with an image passes through two of
	 * these branches: upload success, then create-topic success or failure.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_TOPIC_SUCCESS:// 创建话题成功
				mLoadingDialog.dismiss();
				// The success toast appears only when msg.obj is a non-empty string, but the
				// activity always returns result code 1 and closes.
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg(R.string.createtopic_success);// 创建话题成功！
				}
				Intent intent = new Intent();
				setResult(1, intent);
				finish();
				break;
			// A non-empty msg.obj picks the create-failure text; an empty one shows the
			// image-upload failure text instead.
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_TOPIC_FAILURE:// 创建话题失败
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg(R.string.createtopic_fail);// 创建话题失败！
				} else {
					mMyToast.setLongMsg(getString(R.string.label_fileupload_failure));// 图片上传失败！
				}
				mLoadingDialog.dismiss();
				break;
			case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:// 文件上传结果
				FileUploadResultBean result = (FileUploadResultBean) msg.obj;
				List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
				if (datas != null && datas.size() > 0) {
					// Only a result tagged "photo" sets PictureInfo, using the first returned
					// entry; the loading dialog stays open for the create request that follows.
					if (result.getFileFrom().equals("photo")) {// 图片
						PictureInfo = datas.get(0);
					}
					BeldaRenNetWorkUtils.createTipic(Subject, Content, PictureInfo, mHandler);
				} else {
					// An empty data list counts as an upload failure: the dialog closes and the
					// server's message is preferred over the default text.
					mLoadingDialog.dismiss();
					if (!TextUtils.isEmpty(result.getResultMessage())) {
						mMyToast.setLongMsg(result.getResultMessage());// 后台提示的错误信息
					} else {
						mMyToast.setLongMsg(getString(R.string.label_fileupload_failure));// 图片上传失败！
					}
				}
				break;
			// Shows msg.obj as the message when it is non-empty, otherwise the default
			// upload-failure text, then closes the dialog.
			case 20:// 文件上传失败
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg((String) msg.obj);// 后台提示的错误信息
				} else {
					mMyToast.setLongMsg(getString(R.string.label_fileupload_failure));// 图片上传失败！
				}
				mLoadingDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
}
