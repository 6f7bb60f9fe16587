/*
 * Shows two request forms in one ViewFlipper, a non-directional one as child 0 and a directional
 * one aimed at a chosen doctor as child 1; each form has its own photo list, adapter and
 * OrderInfo. Setup prefills the subject from the stored login, then requests basic data and the
 * user's hospital; both replies come back through mHandler and fill both forms. Photos flow from
 * the picture popup (onFinished) through camera or gallery results (onActivityResult) into the
 * adapter picked by pictureSelectItem. Submitting validates the visible form, fills its OrderInfo,
 * uploads any photos, and mHandler posts the order once the upload count is met.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.BasicDataSystemEnumsBean;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.HospitalInfo;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.PhotoDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The popup reports the user's camera or gallery choice back through onFinished, so the activity
 * itself is the FinishListener.
 */
public class AskforTeachingActivity extends BaseActivity implements
		PictureSelectPopupWindow.FinishListener {

	private View titleBarView;
	private TitleView aftreatmentTitle;
	/**
	 * Child 0 holds the non-directional form and child 1 the directional form; the delete result
	 * in onActivityResult uses the displayed child to choose which photo list to edit.
	 */
	private ViewFlipper viewFlipper;
	
	private FrameLayout nondirectinalFrame;
	private TextView nondirectinalTV;
	/**
	 * Indicator under the non-directional tab; it and directinalView are toggled so exactly one is
	 * visible after each tab click.
	 */
	private View nondirectinalView;
	
	private EditText nontitleET;
	private EditText nonmedicalbehaviorET;
	private TextView nonsubjectcatTV;
	private TextView nonaddressTV;
	private TextView nonhospitalTV;
	private EditText nonsummaryET;
	private EditText nonexplainationET;
	private Button nondirectionalBtn;

	private FrameLayout directinalFrame;
	private TextView directinalTV;
	private View directinalView;
    
	/**
	 * Bound to the same view id as doctorTV, so tapping the doctor text starts the doctor search.
	 */
	private TextView searchDoctorTV;
	private TextView doctorTV;
	private EditText titleET;
	private EditText medicalbehaviorET;
	private TextView subjectcatTV;
	private TextView addressTV;
	private TextView hospitalTV;
	private EditText summaryET;
	private EditText explainationET;
	private RecyclerView recyclerView;
	private Button directionalBtn;
	private MyToast mMyToast;
	
	private RecyclerView nonRecyclerView;
	

	private PhotoSelectAdapter photo_adapter;
	private PhotoSelectAdapter nonphoto_adapter;
	/**
	 * Backing list for photo_adapter; it is created in onCreate before initView so the adapter
	 * wraps a non-null list.
	 */
	private List<PhotoInfo> photo_datas;
	private List<PhotoInfo> nonphoto_datas;
	/**
	 * The single add tile for the directional list, re-added at the end each time a photo fills
	 * the last slot.
	 */
	private PhotoInfo photoAddInfo;
	private PhotoInfo nonphotoAddInfo;
	/**
	 * Last PhotoInfo built from a camera or gallery result, handed straight to addPhotoToAdapter.
	 */
	private PhotoInfo info;
	
	private PictureSelectPopupWindow picSelect;

	/**
	 * Adapter position of the last tapped directional tile, used both to place a new photo and to
	 * remove one after DelPicActivity returns.
	 */
	private int currentSelectPic = 0;
	private int currentNonSelectPic = 0;
	/**
	 * 0 routes the next picked photo to the directional list and 1 to the non-directional list;
	 * set when the add tile of either list is tapped.
	 */
	private int pictureSelectItem = 0;
	/**
	 * Folder for captured and compressed images, created in onFinished; the gallery branch of
	 * onActivityResult writes its compressed copy here too, so it relies on onFinished having run
	 * first.
	 */
	private File cameraPath;
	private File cameraFile;
	/**
	 * File name is the current time in milliseconds plus an extension, kept in a field because the
	 * camera result arrives later in onActivityResult.
	 */
	private String cameraFileName;
	/**
	 * Taken from the launching intent's "medicalbehavior" extra and written into both behavior
	 * fields by initView.
	 */
	private String medicalbehavior = "";
	/**
	 * Set only when SearchDoctorActivity returns a doctor; the directional submit rejects a
	 * non-empty doctor text without it.
	 */
	private boolean isDoctorChoosed = false;
	private boolean isSubjectChoosed = false;
	/**
	 * Set by the subject prefill or by a department result tagged "1"; checked by the
	 * non-directional submit.
	 */
	private boolean isNonSubjectChoosed = false;
	
	private ObjectResultBean<HospitalInfo> hospitalInfo;
	private OrderInfo orderInfo;
	/**
	 * Order for the non-directional form; subject and hospital ids are written into it before
	 * submit, the rest on submit.
	 */
	private OrderInfo nonorderInfo;
	
	private LoadingDialog mLoadingDialog;
	
	private LoginInfo loginInfo;

	
	/**
	 * Created during activity construction on the UI thread, so every network reply posted here
	 * runs on the main thread and may touch views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mLoadingDialog.dismiss();
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				break;
			// Stores any returned enums locally, then repeats the subject prefill from initData
			// for both forms, since the stored subject name may only be resolvable after the enum
			// table is refreshed; Integer.parseInt throws if the stored subject id is not numeric.
			case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS:
				mLoadingDialog.dismiss();
				BasicDataResultBean responeInfo = (BasicDataResultBean) msg.obj;
				if (responeInfo != null) {
					List<BasicDataSystemEnumsBean> systemEnumslist = responeInfo
							.getData().getSystemEnums();
					if (systemEnumslist != null && systemEnumslist.size() > 0) {
						// 更新本地枚举表
						StorageManager.getInstance(mContext)
								.updateBasicDataSystemenums(systemEnumslist);
					}
					if (null != loginInfo) {
						String subjectName = "";
						DiseaseInfo temp = StorageManager.getInstance(mContext)
								.getDiseaseInfoById(loginInfo.getSubjectId());
						if (null != temp && !TextUtils.isEmpty(temp.getSubjectName())) {
							subjectName = temp.getSubjectName();
						}
						nonsubjectcatTV.setText(subjectName);
						nonsubjectcatTV.setTextColor(getResources().getColor(
								R.color.bg_text_dark_gray));
						nonorderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
						isNonSubjectChoosed = true;
						
						subjectcatTV.setText(subjectName);
						subjectcatTV.setTextColor(getResources().getColor(
								R.color.bg_text_dark_gray));
						orderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
						isSubjectChoosed = true;
					}
				}
				break;
				
			// Only hides the loading dialog; no data is read from the message.
			case 22:
				mLoadingDialog.dismiss();
				break;
				
				
          // Copies the hospital's address and name into both forms and its id into both orders;
          // address and hospital have no click listeners, so this reply is their only source and
          // submit fails on either being empty without it.
          case MessageCode.MESSAGE_GETMYHOSPITALINFO_SUCCESS:	        
				
				hospitalInfo = (ObjectResultBean<HospitalInfo>) msg.obj;
				if(hospitalInfo !=null){
				addressTV.setText(hospitalInfo.getData().getAddress());
				hospitalTV.setText(hospitalInfo.getData().getName());
				orderInfo.setHospitalId(Integer.parseInt(hospitalInfo.getData().getId()));
				nonaddressTV.setText(hospitalInfo.getData().getAddress());
				nonhospitalTV.setText(hospitalInfo.getData().getName());
				nonorderInfo.setHospitalId(Integer.parseInt(hospitalInfo.getData().getId()));
				}
				
				// initData starts two requests under one dialog, so whichever reply arrives first
				// hides it.
				mLoadingDialog.dismiss();
				
				break;
				
        case MessageCode.MESSAGE_GETMYHOSPITALINFO_FAILURE:
			
			mLoadingDialog.dismiss();
			
			break;	
			
			
	  // The toast appears only when the reply carries an object, but navigation to the treatment
	  // list (fragment "2", same as the title's right text) and finish happen either way.
	  case MessageCode.MESSAGE_SUBMITORDERINFO_SUCCESS:
			
			mLoadingDialog.dismiss();
		    if (null != msg.obj) {
			  mMyToast.setLongMsg(R.string.aftreatment_order_success);
		    }
		  
		  Intent intent = new Intent(AskforTeachingActivity.this,MyTreatmentActivity.class); 

		  intent.putExtra("fragid","2"); 
	
	      startActivity(intent); 
		  
		  finish();
		
		break;
	
case MessageCode.MESSAGE_SUBMITORDERINFO_FAILURE:
		
		mLoadingDialog.dismiss();
		if (null != msg.obj) {
			mMyToast.setLongMsg(R.string.aftreatment_order_fail);
		}
		
		
		break;	

			// The tag passed to FileUpload at submit ("askforTreatment" for the directional form,
			// "nonaskforTreatment" for the other) decides which order receives the uploaded
			// picture ids and which order is posted.
			case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
			{
				FileUploadResultBean fileuploadResultBean = (FileUploadResultBean) msg.obj;
				List<FileUploadResultBean.FileUploadInfo> fileuploadInfoList = fileuploadResultBean
						.getData();
				if (null != fileuploadInfoList
						&& fileuploadInfoList.size() > 0) {
					 if (fileuploadResultBean.getFileFrom().equals("askforTreatment")) {
						// 缓存成功上传图片id
						orderInfo.setOrderPicArray(fileuploadInfoList);
					}
					 if (fileuploadResultBean.getFileFrom().equals("nonaskforTreatment")) {
							// 缓存成功上传图片id
							nonorderInfo.setOrderPicArray(fileuploadInfoList);
						}
					
				}
				setFinishUploadCount();
				// Each submit resets both counters and makes one FileUpload call for its whole
				// photo list, so need is 1; e.g. three directional photos give need 1, the success
				// reply raises finish to 1, the counts match and orderInfo is posted.
				if (needUploadThread == finishUploadThread) {
					 if (fileuploadResultBean.getFileFrom().equals("askforTreatment")) {
					BeldaRenNetWorkUtils.submitOrderInfo(orderInfo, mHandler);		
					 }
					 if (fileuploadResultBean.getFileFrom().equals("nonaskforTreatment")) {
							BeldaRenNetWorkUtils.submitOrderInfo(nonorderInfo, mHandler);		
							 }
				}
			}
				break;
		
			// Dismisses the dialog without advancing finishUploadThread, so no order is posted;
			// pressing submit again resets both counters and retries the upload.
			case 20: 
			{		
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg((String) msg.obj);
				}
				// 网络故障等原因导致上传失败，隐藏提交页面
				mLoadingDialog.dismiss();
			}
			break;
			
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askforteaching_layout);
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		if (getIntent().hasExtra("medicalbehavior")) {
			medicalbehavior = getIntent().getStringExtra("medicalbehavior");	
				
		}
		photo_datas = new ArrayList<PhotoInfo>();
		nonphoto_datas = new ArrayList<PhotoInfo>();
		orderInfo = new OrderInfo();
		nonorderInfo = new OrderInfo();
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		// 初始化标题
		aftreatmentTitle = (TitleView) findViewById(R.id.aftreatment_title_view);
		// Middle and right title texts and the back image all go to clickListener, where the right
		// text opens the treatment list and the back image finishes.
		aftreatmentTitle.setMiddleText(getResources().getString(
				R.string.afteaching_title), clickListener);
		aftreatmentTitle.setRightText(
				getResources().getString(R.string.myafteaching),
				clickListener);
		aftreatmentTitle.setRightTextColor(getResources().getColor(
				R.color.bg_text_main_blue));
		aftreatmentTitle.setLeftImage(R.drawable.btn_back, clickListener);
				
		viewFlipper = (ViewFlipper) findViewById(R.id.askfortreatment_viewFlipper);
		nondirectinalFrame = (FrameLayout)findViewById(R.id.aftreatment_framelayout_nondirectional);
		nondirectinalTV = (TextView)findViewById(R.id.aftreatment_tv_nondirectional);
		nondirectinalView = findViewById(R.id.aftreatment_view_nondirectional);
				
		nontitleET = (EditText)findViewById(R.id.aftreatment_nondirectional_edt_title);
		nonmedicalbehaviorET = (EditText)findViewById(R.id.aftreatment_nondirectional_edt_medicalbehavior);
		nonmedicalbehaviorET.setText(medicalbehavior);
		nonsubjectcatTV = (TextView)findViewById(R.id.aftreatment_nondirectional_tv_subjectcat);
		nonaddressTV = (TextView)findViewById(R.id.aftreatment_nondirectional_tv_address);
		nonhospitalTV = (TextView)findViewById(R.id.aftreatment_nondirectional_tv_hospital);
		nonsummaryET = (EditText)findViewById(R.id.aftreatment_nondirectional_edt_summary);
		nonexplainationET = (EditText)findViewById(R.id.aftreatment_nondirectional_edt_explaination);
		nondirectionalBtn = (Button)findViewById(R.id.aftreatment_nondirectional_btn_submit);
		
		directinalFrame = (FrameLayout)findViewById(R.id.aftreatment_framelayout_directional);
		directinalTV = (TextView)findViewById(R.id.aftreatment_tv_directional);
		directinalView = findViewById(R.id.aftreatment_view_directional);
		
		doctorTV = (TextView)findViewById(R.id.aftreatment_directional_tv_doctor);
		titleET = (EditText)findViewById(R.id.aftreatment_directional_edt_title);
		medicalbehaviorET = (EditText)findViewById(R.id.aftreatment_directional_edt_medicalbehavior);
		medicalbehaviorET.setText(medicalbehavior);
		subjectcatTV = (TextView)findViewById(R.id.aftreatment_directional_tv_subjectcat);
		addressTV = (TextView)findViewById(R.id.aftreatment_directional_tv_address);
		hospitalTV = (TextView)findViewById(R.id.aftreatment_directional_tv_hospital);
		summaryET = (EditText)findViewById(R.id.aftreatment_directional_edt_summary);
		explainationET = (EditText)findViewById(R.id.aftreatment_directional_edt_explaination);
		recyclerView = (RecyclerView) findViewById(R.id.aftreatment_directional_recycler);
		
		CustomStaggeredGridLayoutManager photoManager = new CustomStaggeredGridLayoutManager(1, 0);
		recyclerView.setLayoutManager(photoManager);
		recyclerView.addItemDecoration(new PhotoDividerItemDecoration(mContext,
				0));
		photo_adapter = new PhotoSelectAdapter(this, photo_datas);
		recyclerView.setAdapter(photo_adapter);	
		photo_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Utils.hideSoftInputFromWindow(AskforTeachingActivity.this);
				// Type 2 matches the add tile built in initData and type 1 the photos built in
				// onActivityResult; tapping the add tile opens the image popup for the directional
				// list.
				if (photo_adapter.getItemViewType(position) == 2) {
					showPicSelect(1);
					currentSelectPic = position;
					pictureSelectItem = 0;
				} else if (photo_adapter.getItemViewType(position) == 1) {
					// Tapping a photo asks DelPicActivity about deletion; its result code 3
					// removes the photo at currentSelectPic, and the request code 1 is shared with
					// the doctor search because onActivityResult branches on result code.
					Intent intent = new Intent(AskforTeachingActivity.this,
							DelPicActivity.class);
					currentSelectPic = position;
					startActivityForResult(intent, 1);
				}
			}

		});
		
		
		nonRecyclerView = (RecyclerView) findViewById(R.id.aftreatment_nondirectional_recycler);	
		CustomStaggeredGridLayoutManager photoManager1 = new CustomStaggeredGridLayoutManager(1, 0);
		nonRecyclerView.setLayoutManager(photoManager1);
		nonRecyclerView.addItemDecoration(new PhotoDividerItemDecoration(mContext,0));
		nonphoto_adapter = new PhotoSelectAdapter(this,nonphoto_datas);
		nonRecyclerView.setAdapter(nonphoto_adapter);
		nonphoto_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Utils.hideSoftInputFromWindow(AskforTeachingActivity.this);
				// Same flow for the non-directional list, with pictureSelectItem 1 so the chosen
				// photo lands in nonphoto_adapter.
				if (nonphoto_adapter.getItemViewType(position) == 2) {
					 
					showPicSelect(1);
					currentNonSelectPic = position;
					pictureSelectItem = 1;
				} else if (nonphoto_adapter.getItemViewType(position) == 1) {
					Intent intent = new Intent(AskforTeachingActivity.this, DelPicActivity.class);
					currentNonSelectPic = position;
					startActivityForResult(intent, 1);
				}
				
			
                                                                    
			}

		});

		directionalBtn = (Button)findViewById(R.id.aftreatment_directional_btn_submit);
		// initData later hides this indicator and shows the non-directional one, so the screen
		// opens on the non-directional tab.
		directinalView.setVisibility(View.VISIBLE);
		searchDoctorTV = (TextView)findViewById(R.id.aftreatment_directional_tv_doctor);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		// Popup spans the screen size and calls back onFinished with the user's choice and the
		// type set in showPicSelect.
		picSelect = new PictureSelectPopupWindow(mContext, screenWidth,
				screenHeight, this);	 
		
		mImmersionBar
		  .statusBarView(titleBarView)
		  .statusBarDarkFont(true, 0.20f).init();
		
		// One dialog is shared by the startup requests and both submits; every handler branch that
		// ends a request dismisses it.
		mLoadingDialog = new LoadingDialog(this);
	}

	/**
	 * The type is stored on the popup and returned as the second argument of onFinished; 1 leads
	 * to image capture or image picking there.
	 */
	private void showPicSelect(int type) {
		picSelect.setType(type);
		// The directional layout only serves as the window anchor, so the popup opens at the
		// bottom for either form.
		picSelect.showAtLocation(
				(View) findViewById(R.id.aftreatment_directional_layout_mian),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void initListener() {
		nondirectinalFrame.setOnClickListener(clickListener);
		directinalFrame.setOnClickListener(clickListener);
		searchDoctorTV.setOnClickListener(clickListener);
		subjectcatTV.setOnClickListener(clickListener);
		directionalBtn.setOnClickListener(clickListener);	
		nonsubjectcatTV.setOnClickListener(clickListener);
		nondirectionalBtn.setOnClickListener(clickListener);
	}

	@Override
	protected void initData() {
		// Starts on the non-directional form with its indicator shown, matching clickListener's
		// handling of that tab.
		viewFlipper.setDisplayedChild(0);
		directinalView.setVisibility(View.INVISIBLE);
		nondirectinalView.setVisibility(View.VISIBLE);
		// 初始化适配器
		photoAddInfo = new PhotoInfo();
		photoAddInfo.setType(2);
		photoAddInfo.setUploadKind(1);
		photoAddInfo.setPictureFrom(4);
		// Each list starts with only its add tile at position 0.
		photo_adapter.insertPhoto(photoAddInfo, 0);
		
		nonphotoAddInfo = new PhotoInfo();
		nonphotoAddInfo.setType(2);
		nonphotoAddInfo.setUploadKind(1);
		nonphotoAddInfo.setPictureFrom(4);
		nonphoto_adapter.insertPhoto(nonphotoAddInfo, 0);
		
		// Prefills the user's subject into both forms and both orders and marks them chosen, so
		// the subject checks on submit pass without a department pick; the basic-data reply
		// repeats this.
		if (null != loginInfo) {
			String subjectName = "";
			DiseaseInfo temp = StorageManager.getInstance(mContext)
					.getDiseaseInfoById(loginInfo.getSubjectId());
			if (null != temp && !TextUtils.isEmpty(temp.getSubjectName())) {
				subjectName = temp.getSubjectName();
			}
			nonsubjectcatTV.setText(subjectName);
			nonsubjectcatTV.setTextColor(getResources().getColor(
					R.color.bg_text_dark_gray));
			 nonorderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
			 isNonSubjectChoosed = true;	 
			 
			subjectcatTV.setText(subjectName);
			subjectcatTV.setTextColor(getResources().getColor(
					R.color.bg_text_dark_gray));
			orderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
			isSubjectChoosed = true;		
		}

		// Both requests report through mHandler, which fills the forms and hides the dialog shown
		// below.
		BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00",4,mHandler);
		
		BeldaRenNetWorkUtils.getMyHospitalInfo(mHandler);
		
		mLoadingDialog.show();	
	}

	@Override
	protected void UpdateUi() {

	}
	
	
	/** 每上传一次图片便加一次 */
	private int needUploadThread = 0;
	/** 只要一个线程完毕则加一 */
	private int finishUploadThread = 0;
	
	/**
	 * Called once per FileUpload call; submit resets the count first, so it holds 1 while a batch
	 * is in flight.
	 */
	private void setNeedUploadThread() {
		needUploadThread++;
	}
	
	/**
	 * Called from mHandler after each upload success, before comparing against needUploadThread.
	 */
	private void setFinishUploadCount() {
		finishUploadThread++;
	}

	@Override
	public void onFinished(int options, int type) {

		cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
		// mkdirs creates any missing parent folders as well.
		if (!cameraPath.exists()) {
			cameraPath.mkdirs();
		}
		if (options == 1) {// 拍照
			if (type == 1) {
				Intent mIntent = new Intent();
				mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraFileName = System.currentTimeMillis() + ".jpg";
				cameraFile = new File(cameraPath, cameraFileName);
				// EXTRA_OUTPUT makes the camera write the full image into cameraFile, which the
				// TAKE_PHOTO_PICTURE result later compresses and reads back.
				mIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(cameraFile));
				((Activity) mContext).startActivityForResult(mIntent,
						MessageCode.TAKE_PHOTO_PICTURE);

			} else if (type == 2) {
				Intent mIntent = new Intent();
				mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
				cameraFileName = System.currentTimeMillis() + ".mp4";
				cameraFile = new File(cameraPath, cameraFileName);
				// Quality 1 asks the recorder for high quality.
				mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				((Activity) mContext).startActivityForResult(mIntent,
						MessageCode.TAKE_PHOTO_VIDEO);
			}
		} else if (options == 2) {// 相册
			if (type == 1) {
				// The picked image comes back as a content Uri in the SELECT_PICTURE result.
				Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				mIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				((Activity) mContext).startActivityForResult(mIntent,
						MessageCode.SELECT_PICTURE);
			} else if (type == 2) {
				Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
				((Activity) mContext).startActivityForResult(mIntent,
						MessageCode.SELECT_VIDEO);
			}
		}

	}

	/**
	 * The last-tapped position is the add tile's slot; when it is the final slot, the photo takes
	 * it and the add tile is re-added at index getItemCount() only while the adapter holds fewer
	 * than 9 items, which caps the list.
	 */
	private void addPhotoToAdapter(PhotoInfo info) {

		switch (pictureSelectItem)
		{
		//第一种情况是定向
		case 0:
			if (currentSelectPic == photo_adapter.getItemCount() - 1) {

				photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
				if (photo_adapter.getItemCount() < 9) {
					photo_adapter.setAddPhoto(photoAddInfo,photo_adapter.getItemCount());
				}
			} else {
				// Tapped slot is not the last one, so the photo goes there and the add tile is
				// left as it is.
				photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
			}
			break;
		case 1://第二种情况是不定向的情况
			if (currentNonSelectPic == nonphoto_adapter.getItemCount() - 1) {
				nonphoto_adapter.insertOrUpdatePhoto(info, currentNonSelectPic);
				if (nonphoto_adapter.getItemCount() < 9) {
					nonphoto_adapter.setAddPhoto(nonphotoAddInfo,nonphoto_adapter.getItemCount());
				}
			} else {
				nonphoto_adapter.insertOrUpdatePhoto(info, currentNonSelectPic);
			}
			break;

		default:break;	
		}
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {

		case 1:
		
			DoctorInfo doctorInfo = (DoctorInfo) data.getExtras()
					.getSerializable("doctorInfo");
			if (null != doctorInfo) {
				doctorTV.setText(doctorInfo.getName());
				doctorTV.setTextColor(getResources().getColor(
						R.color.bg_text_dark_gray));
			
				// Receiver is set only on the directional order, as only that form names a doctor.
				orderInfo.setReceiverId(doctorInfo.getId());
				orderInfo.setReceiverName(doctorInfo.getName());
				isDoctorChoosed = true;
			}
			break;

		case 2:
			
			Bundle mBundle = data.getExtras();
			DiseaseInfo temp = (DiseaseInfo) mBundle.getSerializable("result");
			// DepartmentActivity echoes the isDirectional extra sent by clickListener: "1" updates
			// the non-directional form and "2" the directional one; the inner break leaves the
			// switch just as the later one would.
			if ("1".equals(mBundle.getCharSequence("isDirectional"))) {
				nonsubjectcatTV.setText(temp.getSubjectName());
				nonsubjectcatTV.setTextColor(getResources().getColor(
						R.color.bg_text_dark_gray));
				nonorderInfo.setSubjectId(temp.getSubjectId());
				isNonSubjectChoosed = true;
				break;
			} else if("2".equals(mBundle.getCharSequence("isDirectional"))) {
				subjectcatTV.setText(temp.getSubjectName());
				subjectcatTV.setTextColor(getResources().getColor(
						R.color.bg_text_dark_gray));
				orderInfo.setSubjectId(temp.getSubjectId());
				isSubjectChoosed = true;
			}
			
			break;
			
		case 3:
			// DelPicActivity was started from the visible list, so the displayed child picks the
			// adapter and the saved position picks the photo.
			if (viewFlipper.getDisplayedChild() == 0) {
				nonphoto_adapter.removePhotoByPosition(currentNonSelectPic);
			}else if (viewFlipper.getDisplayedChild() == 1) {
				photo_adapter.removePhotoByPosition(currentSelectPic);
			}
			break;

		default:
			break;
		}
		switch (requestCode) {
		case MessageCode.TAKE_PHOTO_PICTURE:
			// 拍照返回
			if (resultCode == Activity.RESULT_OK) {
				// Only proceeds on success with external storage mounted and a cameraFile prepared
				// by onFinished.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (null != this.cameraFile) {
						// storage sd card.
						// 压缩图片
						ImageVideoUtils.compressPicture(this.cameraFile,
								this.cameraFile);
						Bitmap bitmap = BitmapFactory.decodeFile(this.cameraFile
								.getAbsolutePath());

						// 到这步就可以拿去上传了
						info = new PhotoInfo();
						info.setType(1);
						info.setUploadKind(1);
						if (null != bitmap) {
							info.setBitmap(ImageVideoUtils.resizeBitmap(
									bitmap,
									100));
						}
						// The compressed file itself is attached to the PhotoInfo and goes into
						// the upload list on submit.
						info.setFileName(this.cameraFileName);
						info.setFile(this.cameraFile);
						addPhotoToAdapter(info);
					}
				}
			}
			break;

		case MessageCode.SELECT_PICTURE:
			// A cancelled or empty pick stops here, before any file is created.
			if (resultCode != Activity.RESULT_OK || data.getData() == null) {
				break;
			}
			Uri uriTwo = data.getData();
			if (uriTwo != null) {
				// A fresh millisecond name keeps each compressed copy apart; the original gallery
				// file is only read, as compressPicture writes into the new cameraFile.
				cameraFileName = System.currentTimeMillis() + ".jpg";
				cameraFile = new File(cameraPath, cameraFileName);
				File file = new File(ImageVideoUtils.getImagePathForUri(
						uriTwo, mContext));
				ImageVideoUtils.compressPicture(file, cameraFile);
				Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile
						.getAbsolutePath());

				// 到这步就可以拿去上传了
				info = new PhotoInfo();
				info.setType(1);
				info.setUploadKind(1);
				if (null != mBitmap) {
					info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap,
							100));
				}

				info.setFileName(cameraFileName);
				info.setFile(cameraFile);
				addPhotoToAdapter(info);
			} else {
				mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
			}
			break;

		default:
			break;
		}

	}
	
	/**
	 * Handles every click on the screen, including the title bar items set in initView.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.aftreatment_framelayout_nondirectional:
				viewFlipper.setDisplayedChild(0);
				directinalView.setVisibility(View.INVISIBLE);
				nondirectinalView.setVisibility(View.VISIBLE);
			
				break;
			case R.id.aftreatment_framelayout_directional:
				// Child 1 shows the directional form and swaps the indicators.
				viewFlipper.setDisplayedChild(1);
				directinalView.setVisibility(View.VISIBLE);
				nondirectinalView.setVisibility(View.INVISIBLE);
				
				break;
			case R.id.aftreatment_directional_tv_doctor:
			  Intent intent = new Intent(AskforTeachingActivity.this,SearchDoctorActivity.class);	
			  startActivityForResult(intent,1);
			  break;
			case R.id.aftreatment_directional_tv_subjectcat:
				Intent mIntent = new Intent(AskforTeachingActivity.this,DepartmentActivity.class);
				// Tag "2" comes back in the result so the chosen subject lands in the directional
				// form.
				mIntent.putExtra("isDirectional","2");
				startActivityForResult(mIntent,2);
				break;
			// Fields are checked in screen order; the first failure shows a toast and breaks, and
			// values already copied into orderInfo stay there for the next attempt.
			case R.id.aftreatment_directional_btn_submit:
				
				String doctorname = doctorTV.getText().toString().trim();
				String title = titleET.getText().toString().trim();
				// Shadows the field of the same name; only the trimmed text is checked here.
				String medicalbehavior = medicalbehaviorET.getText().toString().trim();
				String subjectcat = subjectcatTV.getText().toString().trim();
				String address = addressTV.getText().toString().trim();
				String hospital = hospitalTV.getText().toString().trim();
				String summary = summaryET.getText().toString().trim();
				String explaination = explainationET.getText().toString().trim();
				
				// An empty doctor text passes; a non-empty one is rejected unless a doctor was
				// actually picked through SearchDoctorActivity.
				if(!TextUtils.isEmpty(doctorname) && !isDoctorChoosed)
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_searchdoctor));
					break;
				}
				orderInfo.setSponsorName(doctorname);
				
				if(TextUtils.isEmpty(title))
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputtitle));
					break;
				}
				orderInfo.setTitle(title);
				
				if(TextUtils.isEmpty(medicalbehavior))
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_medicalbehavior));
					break;
				}
				// The behavior text only has to be non-empty; the stored id is always the teaching
				// constant.
				orderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_TEACHING);
				
				// The subject id is already in orderInfo from the prefill or the department
				// result, so only the chosen flag is checked.
				if(!TextUtils.isEmpty(subjectcat) && !isSubjectChoosed)
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_subjectcat));
					break;
				}
				
				if(TextUtils.isEmpty(address))
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_address));
					break;
				}
				orderInfo.setHospitalAddress(address);
				if(TextUtils.isEmpty(hospital))
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_hospital));
					break;
				}
				orderInfo.setHospitalName(hospital);
				
			
				if(TextUtils.isEmpty(summary))
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputsummary));
					break;
				}
				orderInfo.setDescription(summary);	
				
			
					// The extra explanation is optional and sent as null when blank.
					if(!TextUtils.isEmpty(explaination)) {
						orderInfo.setSpecialDesc(explaination);			
					} else {
						orderInfo.setSpecialDesc(null);
					}		
			
				orderInfo.setDirective(true);
				
				// 到上传界面
				// 初始化上传数
				needUploadThread = 0;
				// 初始化完成上传数
				finishUploadThread = 0;
				// With photos, the order is posted by mHandler after the upload reply; without
				// photos it is posted at once, and the same dialog covers both paths.
				List<PhotoInfo> photoList = photo_adapter.getUpLoadInfo();
				if (photoList != null && photoList.size() > 0) {
					if (photoList != null && photoList.size() > 0) {
						setNeedUploadThread();
						BeldaRenNetWorkUtils.FileUpload(photoList, mHandler,"askforTreatment");
					}
				} else {		
					BeldaRenNetWorkUtils.submitOrderInfo(orderInfo, mHandler);
					
				}
				
				mLoadingDialog.show();
				break;
		
			case R.id.aftreatment_nondirectional_tv_subjectcat:
				Intent mIntent1 = new Intent(AskforTeachingActivity.this,DepartmentActivity.class);
				// Tag "1" routes the department result to the non-directional form.
				mIntent1.putExtra("isDirectional","1");
				startActivityForResult(mIntent1,2);
				
				break;
			case R.id.aftreatment_nondirectional_btn_submit:
				
				String nontitle = nontitleET.getText().toString().trim();
				String nonmedicalbehavior = nonmedicalbehaviorET.getText().toString().trim();
				String nonsubjectcat = nonsubjectcatTV.getText().toString().trim();
				String nonaddress = nonaddressTV.getText().toString().trim();
				String nonhospital = nonhospitalTV.getText().toString().trim();
				String nonsummary = nonsummaryET.getText().toString().trim();
				String nonexplaination = nonexplainationET.getText().toString().trim();
				
				if(TextUtils.isEmpty(nontitle))
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputtitle));
					break;
				}
				nonorderInfo.setTitle(nontitle);
				
				if(TextUtils.isEmpty(nonmedicalbehavior))
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_medicalbehavior));
					break;
				}
				nonorderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_TEACHING);
				
				// Subject id comes from the prefill or a department result tagged "1"; here only
				// the chosen flag is tested.
				if(!TextUtils.isEmpty(nonsubjectcat) && !isNonSubjectChoosed)
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_subjectcat));
					break;
				}
				
				if(TextUtils.isEmpty(nonaddress))
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_address));
					break;
				}
				nonorderInfo.setHospitalAddress(nonaddress);
				if(TextUtils.isEmpty(nonhospital))
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_hospital));
					break;
				}
				nonorderInfo.setHospitalName(nonhospital);
								
				if(TextUtils.isEmpty(nonsummary))
				{
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputsummary));
					break;
				}
				nonorderInfo.setDescription(nonsummary);	
				
			
					if(!TextUtils.isEmpty(nonexplaination)) {
						nonorderInfo.setSpecialDesc(nonexplaination);			
					} else {
						nonorderInfo.setSpecialDesc(null);
					}		
			
				nonorderInfo.setDirective(false);
				
				// 到上传界面
				// 初始化上传数
				needUploadThread = 0;
				// 初始化完成上传数
				finishUploadThread = 0;
				List<PhotoInfo> nonphotoList = nonphoto_adapter.getUpLoadInfo();
				System.out.println("photoList==="+nonphotoList);
				System.out.println("nonorderInfo==="+String.valueOf(nonorderInfo));
				// Photos are uploaded under the "nonaskforTreatment" tag so mHandler posts
				// nonorderInfo when the upload succeeds.
				if (nonphotoList != null && nonphotoList.size() > 0) {
					if (nonphotoList != null && nonphotoList.size() > 0) {
						setNeedUploadThread();
						BeldaRenNetWorkUtils.FileUpload(nonphotoList, mHandler,"nonaskforTreatment");
					}
				} else {						
					BeldaRenNetWorkUtils.submitOrderInfo(nonorderInfo, mHandler);
				}
				
				mLoadingDialog.show();
				break;
		
			case R.id.img_top_left:
				finish();
				break;
			// Opens the same treatment list fragment as a successful submit but keeps this screen
			// on the back stack.
			case R.id.tv_top_right:
				Intent intent1 = new Intent(AskforTeachingActivity.this,MyTreatmentActivity.class); 

				  intent1.putExtra("fragid","2"); 		
				  startActivity(intent1); 
				break;	
				
			default:
				break;
			}
		}
	};	

}
