/*
 * Drives a form for publishing a directed follow-up order: it collects a doctor, title, medical
 * behaviour, subject, hospital, summary and photos into one OrderInfo. onActivityCreated reads
 * login data, creates the OrderInfo and photo list, then runs initView, initListener and initData
 * in that order, because each step uses what the one before built. Network results arrive on
 * mHandler, which fills in the hospital and subject and, after the photo upload, sends the order.
 * Pickers started with startActivityForResult return through onActivityResult, which fills fields
 * and adds or removes entries in the photo adapter.
 */
package com.beldaren.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.DelPicActivity;
import com.beldaren.app.activity.DepartmentActivity;
import com.beldaren.app.activity.MyTreatmentActivity;
import com.beldaren.app.activity.SearchDoctorActivity;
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
import com.beldaren.app.choosemorepic.TestPicActivity;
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
 * 定点随访发布页面
 * 
 */
public class DirectionalFragment extends BaseFragment implements View.OnClickListener, PictureSelectPopupWindow.FinishListener {
	/* 医生姓名 */
	private TextView doctorTV;
	/* 手术标题 */
	private EditText titleET;
	/* 医学行为 */
	private EditText medicalbehaviorET;
	/* 专科类别 */
	private TextView subjectcatTV;
	/* 所在医院地址 */
	private TextView addressTV;
	/* 所在医院 */
	private TextView hospitalTV;
	/* 病例摘要 */
	private EditText summaryET;
	/* 专家或特殊行为需说明 */
	private EditText explainationET;
	/* 图片显示 */
	private RecyclerView recyclerView;
	/* 发起术后指导会诊 */
	private Button directionalBtn;
	/* 查询医生 */
	private TextView searchDoctorTV;
	/* 登录信息 */
	private LoginInfo loginInfo;
	/* 返回的所对应的医院的信息 */
	private ObjectResultBean<HospitalInfo> hospitalInfo;
	/* 提示 */
	private MyToast mMyToast;

	/** 拍照写入文件 */
	private File cameraPath, cameraFile;
	/** 拍照文件名称 */
	private String cameraFileName;
	/** 选择图片类型的弹出菜单 */
	private PictureSelectPopupWindow picSelect;
	/** 标题 */
	private TitleView aftreatmentTitle;
	/** 适配器 */
	private PhotoSelectAdapter photo_adapter;
	/** 添加图片或者拍照的控件 */
	private PhotoInfo photoAddInfo;
	/** 拍照或添加图片 */
	private PhotoInfo info;
	/** 图片集合 */
	private List<PhotoInfo> photo_datas;
	/** 当前选择的图片 */
	private int currentSelectPic = 0;
	/** 选择期选中的那个图片的index */
	private int pictureSelectItem = 0;
	/** 数据存储存在 */
	private StorageManager storageManager;

	/**
	 * Built up field by field as the submit validation passes, and also set from the handler and
	 * from picker results; the same instance is sent by submitOrderInfo.
	 */
	private OrderInfo orderInfo;
	/**
	 * Defaults to an empty string and is replaced by the hosting activity's "medicalbehavior"
	 * extra if present; initView copies it into the read-only field.
	 */
	private String medicalbehavior = "";
	/**
	 * Becomes true only when a doctor comes back from the search screen; submit refuses a
	 * non-empty doctor field while this is false.
	 */
	private boolean isDoctorChoosed = false;
	/**
	 * Becomes true when a subject is prefilled from the login data or chosen on the directional
	 * department screen; submit refuses a non-empty subject field while it is false.
	 */
	private boolean isSubjectChoosed = false;
	/* 加载层 */
	private LoadingDialog mLoadingDialog;
	private boolean isNonSubjectChoosed = false;

	/**
	 * handle消息响应
	 * 
	 */
	private Handler mHandler = new Handler() {

		// Runs on the looper of the thread that created the fragment and receives every network
		// callback started here, so it relies on mLoadingDialog, the views and orderInfo already
		// being set up.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			/* 网络错误 */
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mLoadingDialog.dismiss();
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				break;
			case 22:
				mLoadingDialog.dismiss();
				break;
			/* 获取所属医院信息 */
			case MessageCode.MESSAGE_GETMYHOSPITALINFO_SUCCESS:
				// The cast assumes the network layer puts an ObjectResultBean<HospitalInfo> in
				// msg.obj for this code.
				hospitalInfo = (ObjectResultBean<HospitalInfo>) msg.obj;
				if (hospitalInfo != null) {
					addressTV.setText(hospitalInfo.getData().getAddress());
					hospitalTV.setText(hospitalInfo.getData().getName());
					// Integer.parseInt needs the hospital id to be a numeric string; a non-numeric
					// id throws here.
					orderInfo.setHospitalId(Integer.parseInt(hospitalInfo.getData().getId()));
				}
				mLoadingDialog.dismiss();
				break;
			case MessageCode.MESSAGE_GETMYHOSPITALINFO_FAILURE:
				mLoadingDialog.dismiss();
				break;
			/* 文件上传 */
			case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
				FileUploadResultBean result = (FileUploadResultBean) msg.obj;
				// An empty or null data list still counts as a finished upload below, so the order
				// can be sent without a picture array.
				List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
				if (datas != null && datas.size() > 0) {
					// Only uploads tagged "askforTreatment" (the tag used by submit) attach their
					// files to the order.
					if (result.getFileFrom().equals("askforTreatment")) {
						orderInfo.setOrderPicArray(datas);
					}
				}

				setFinishUploadCount();
				// Submission sends at most one upload batch, so need is 1; when this success makes
				// finish 1 as well, the counts match and the order is sent, e.g. need=1, finish
				// 0→1.
				if (needUploadThread == finishUploadThread) {
					if (result.getFileFrom().equals("askforTreatment")) {
						BeldaRenNetWorkUtils.submitOrderInfo(orderInfo, mHandler);
					}
				}
				break;
			/* 文件上传失败 */
			case 20:
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg((String) msg.obj);
				}
				mLoadingDialog.dismiss();
				break;
			/* 订单提交成功 */
			case MessageCode.MESSAGE_SUBMITORDERINFO_SUCCESS:
				mLoadingDialog.dismiss();
				if (msg.obj != null) {
					mMyToast.setLongMsg(R.string.aftreatment_order_success);
				}
				// On success the host activity is replaced by MyTreatmentActivity with "fragid"
				// set to "2".
				Intent intent = new Intent(getActivity(), MyTreatmentActivity.class);
				intent.putExtra("fragid", "2");
				startActivity(intent);
				getActivity().finish();
				break;
			/* 订单提交失败 */
			case MessageCode.MESSAGE_SUBMITORDERINFO_FAILURE:
				mLoadingDialog.dismiss();
				if (msg.obj != null) {
					mMyToast.setLongMsg(R.string.aftreatment_order_fail);
				}
				break;
			/* 获取基础数据成功 */
			case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS:
				mLoadingDialog.dismiss();
				BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;
				if (resultData != null) {
					List<BasicDataSystemEnumsBean> SystemEnums = resultData.getData().getSystemEnums();
					if (SystemEnums != null && SystemEnums.size() > 0) {
						// Fresh system enums are saved first, so the subject lookup below reads
						// the updated stored data.
						storageManager.updateBasicDataSystemenums(SystemEnums);
					}

					if (loginInfo != null) {
						String subjectName = "";
						// Repeats the subject prefill from initData after the refresh, so a
						// subject missing before the download can now be filled in.
						DiseaseInfo diseaseInfo = storageManager.getDiseaseInfoById(loginInfo.getSubjectId());
						if (diseaseInfo != null && !TextUtils.isEmpty(diseaseInfo.getSubjectName())) {
							subjectName = diseaseInfo.getSubjectName();
						}
						// The literal text "null" is treated like an empty name, so such a value
						// is not shown as a subject.
						if (!TextUtils.isEmpty(subjectName) && !subjectName.equals("null")) {
							subjectcatTV.setText(subjectName);
							subjectcatTV.setTextColor(Color.parseColor("#313131"));
							orderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
							isSubjectChoosed = true;
						}

					}
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Counts upload batches started and finished for the current submit; the order is sent only
	 * when they are equal after an upload success.
	 */
	private int needUploadThread = 0;
	private int finishUploadThread = 0;

	private void setNeedUploadThread() {
		needUploadThread++;
	}

	private void setFinishUploadCount() {
		finishUploadThread++;
	}

	/**
	 * 点击事件响应接口
	 * <p>
	 * searchDoctorTV 选择医生，subjectcatTV 选择科室，directionalBtn 提交
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatches by view id; initListener registers this listener on the doctor, subject
			// and submit views.
			switch (v.getId()) {
			case R.id.aftreatment_directional_tv_doctor:
				Intent intent = new Intent(getActivity(), SearchDoctorActivity.class);
				// The doctor chosen on this screen comes back as result code 1 and is handled in
				// onActivityResult.
				startActivityForResult(intent, 1);
				break;
			case R.id.aftreatment_directional_tv_subjectcat:
				Intent deIntent = new Intent(getActivity(), DepartmentActivity.class);
				// "2" marks the directional department list; onActivityResult only takes a subject
				// whose result carries the same marker.
				deIntent.putExtra("isDirectional", "2");
				startActivityForResult(deIntent, 2);
				break;
			case R.id.aftreatment_directional_btn_submit:
				String doctorname = doctorTV.getText().toString().trim();
				String title = titleET.getText().toString().trim();
				String medicalbehavior = medicalbehaviorET.getText().toString().trim();
				String subjectcat = subjectcatTV.getText().toString().trim();
				String address = addressTV.getText().toString().trim();
				String hospital = hospitalTV.getText().toString().trim();
				String summary = summaryET.getText().toString().trim();
				String explaination = explainationET.getText().toString().trim();
				System.out.println(isDoctorChoosed);
				// An empty doctor field passes this check; only text that did not come from the
				// search screen is refused.
				if (!TextUtils.isEmpty(doctorname) && isDoctorChoosed == false) {
					System.out.println("System.out.println(isDoctorChoosed)===" + isDoctorChoosed);
					mMyToast.setLongMsg(getString(R.string.aftreatment_directional_searchdoctor));
				} else {
					// Checks run in form order and stop at the first failure with a toast; values
					// set before the failure stay on orderInfo and are overwritten on the next
					// try.
					orderInfo.setSponsorName(doctorname);
					if (TextUtils.isEmpty(title)) {
						mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputtitle));
					} else {
						orderInfo.setTitle(title);
						if (TextUtils.isEmpty(medicalbehavior)) {
							mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_medicalbehavior));
						} else {
							// The behaviour text is matched against three string resources to
							// choose a practice type; text matching none leaves the id as it was.
							if (medicalbehavior.equals(getString(R.string.aftreatment_title))) {
								orderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_TREAT);
							} else if (medicalbehavior.equals(getString(R.string.afoperation_title))) {
								orderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_OPERATION);
							} else if (medicalbehavior.equals(getString(R.string.afteaching_title))) {
								orderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_TEACHING);
							}
							// Like the doctor check, an empty subject field is allowed; non-empty
							// text needs a confirmed choice.
							if (!TextUtils.isEmpty(subjectcat) && isSubjectChoosed == false) {
								mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_subjectcat));
							} else {
								if (TextUtils.isEmpty(address)) {
									mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_address));
								} else {
									orderInfo.setHospitalAddress(address);
									if (TextUtils.isEmpty(hospital)) {
										mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_hospital));
									} else {
										orderInfo.setHospitalName(hospital);
										if (TextUtils.isEmpty(summary)) {
											mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputsummary));
										} else {
											orderInfo.setDescription(summary);
											// The special description is optional; blank input
											// clears it to null, so text from an earlier try is
											// not kept.
											if (!TextUtils.isEmpty(explaination)) {
												orderInfo.setSpecialDesc(explaination);
											} else {
												orderInfo.setSpecialDesc(null);
											}

											orderInfo.setDirective(true);

											// Resets the counters so counts from an earlier submit
											// cannot match early and send the order twice.
											needUploadThread = 0;
											finishUploadThread = 0;

											// A non-empty list from the adapter is uploaded as one
											// batch and the order is sent later from the handler;
											// with no photos the order is sent at once.
											List<PhotoInfo> photoList = photo_adapter.getUpLoadInfo();
											if (photoList != null && photoList.size() > 0) {
												if (photoList != null && photoList.size() > 0) {
													setNeedUploadThread();
													BeldaRenNetWorkUtils.FileUpload(photoList, mHandler, "askforTreatment");
												}
											} else {
												BeldaRenNetWorkUtils.submitOrderInfo(orderInfo, mHandler);
											}

											// Shown after the request starts; the handler's result
											// branches dismiss it.
											mLoadingDialog.show();

										}
									}
								}
							}
						}
					}
				}

				break;
			case R.id.aftreatment_nondirectional_tv_subjectcat:
				Intent nonIntent = new Intent(getActivity(), DepartmentActivity.class);
				nonIntent.putExtra("isDirectional", "1");
				// Uses the same request code as the directional subject but marker "1", so
				// onActivityResult ignores its result.
				startActivityForResult(nonIntent, 2);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * No view here is registered with this interface method; all clicks go through clickListener.
	 */
	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 获取登录信息
		loginInfo = StorageManager.getInstance(getActivity()).getUserLoginInfo();
		// Read before initView, which copies this value into the behaviour field.
		if (getActivity().getIntent().hasExtra("medicalbehavior")) {
			medicalbehavior = getActivity().getIntent().getStringExtra("medicalbehavior");
		}

		// Must exist before initView, which hands this list to the photo adapter.
		photo_datas = new ArrayList<>();

		orderInfo = new OrderInfo();

		initView();

		initListener();

		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载布局文件
		View v = inflater.inflate(R.layout.aftreatment_layout_directional, container, false);
		super.onCreate(savedInstanceState);
		// 返回布局
		return v;
	}

	@Override
	protected void initView() {
		// Views are found through the activity, so the fragment layout must already be attached;
		// this is why initView runs from onActivityCreated.
		doctorTV = (TextView) getActivity().findViewById(R.id.aftreatment_directional_tv_doctor);
		titleET = (EditText) getActivity().findViewById(R.id.aftreatment_directional_edt_title);
		medicalbehaviorET = (EditText) getActivity().findViewById(R.id.aftreatment_directional_edt_medicalbehavior);
		medicalbehaviorET.setText(medicalbehavior);
		// Not focusable, so the behaviour text stays the value passed in by the host activity.
		medicalbehaviorET.setFocusable(false);
		subjectcatTV = (TextView) getActivity().findViewById(R.id.aftreatment_directional_tv_subjectcat);
		addressTV = (TextView) getActivity().findViewById(R.id.aftreatment_directional_tv_address);
		hospitalTV = (TextView) getActivity().findViewById(R.id.aftreatment_directional_tv_hospital);
		summaryET = (EditText) getActivity().findViewById(R.id.aftreatment_directional_edt_summary);
		explainationET = (EditText) getActivity().findViewById(R.id.aftreatment_directional_edt_explaination);

		// 设置流式布局
		recyclerView = (RecyclerView) this.getActivity().findViewById(R.id.aftreatment_directional_recycler);
		// One horizontal row, so photo thumbnails scroll sideways.
		CustomStaggeredGridLayoutManager photoManager = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(photoManager);
		recyclerView.addItemDecoration(new PhotoDividerItemDecoration(mContext, 0));
		photo_adapter = new PhotoSelectAdapter(getActivity(), photo_datas);
		recyclerView.setAdapter(photo_adapter);
		photo_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
			/**
			 * @Title: onItemClick
			 * @Description: 点击添加图片或者删除图片提
			 * @param view
			 * @param position
			 * @see com.beldaren.app.adapter.PhotoSelectAdapter.onItemClickListener#onItemClick(android.view.View,
			 *      int)
			 */
			@Override
			public void onItemClick(View view, int position) {
				Utils.hideSoftInputFromWindow(getActivity());
				// Type 2 is the "add" entry (photoAddInfo is created with type 2) and opens the
				// picker; type 1 is a stored photo (picked photos get type 1) and opens the delete
				// screen.
				if (photo_adapter.getItemViewType(position) == 2) {
					showPicSelect(1);
					// Remembers the tapped position so a later result can insert at or remove from
					// this index.
					currentSelectPic = position;
					pictureSelectItem = 0;
				} else if (photo_adapter.getItemViewType(position) == 1) {
					Intent intent = new Intent(getActivity(), DelPicActivity.class);
					currentSelectPic = position;
					startActivityForResult(intent, 1);
				}
			}
		});

		directionalBtn = (Button) getActivity().findViewById(R.id.aftreatment_directional_btn_submit);
		// Uses the same id as doctorTV, so tapping the doctor field itself starts the doctor
		// search.
		searchDoctorTV = (TextView) getActivity().findViewById(R.id.aftreatment_directional_tv_doctor);
		// 初始化提示
		mMyToast = new MyToast(getActivity());
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		// This fragment is passed as the FinishListener, so the popup's choice comes back through
		// onFinished.
		picSelect = new PictureSelectPopupWindow(mContext, screenWidth, screenHeight, this);
		/* 初始化加载层 */
		mLoadingDialog = new LoadingDialog(getActivity());
	}

	/**
	 * @param type
	 * @Title: showPicSelect
	 * @Description: 显示图片选择控件
	 */
	private void showPicSelect(int type) {
		picSelect.setType(type);
		// Shown at the bottom centre of the root layout; type 1 is passed from the add-photo
		// click.
		picSelect.showAtLocation((View) getActivity().findViewById(R.id.aftreatment_directional_layout_mian), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 监听初始化
	 * <p>
	 */
	@Override
	protected void initListener() {
		// 选择医生
		searchDoctorTV.setOnClickListener(clickListener);
		// 选择科室
		subjectcatTV.setOnClickListener(clickListener);
		// 提交数据
		directionalBtn.setOnClickListener(clickListener);
	}

	/**
	 * 数据初始化
	 */
	@Override
	protected void initData() {
		// The add entry is inserted at index 0, so an empty list shows only the add button.
		storageManager = StorageManager.getInstance(mContext);
		photoAddInfo = new PhotoInfo();
		photoAddInfo.setType(2);
		photoAddInfo.setUploadKind(1);
		photoAddInfo.setPictureFrom(4);
		photo_adapter.insertPhoto(photoAddInfo, 0);

		// Prefills the subject from the stored disease data for the user's subject id and marks it
		// as chosen.
		if (loginInfo != null) {
			String subjectName = "";
			DiseaseInfo diseaseInfo = storageManager.getDiseaseInfoById(loginInfo.getSubjectId());
			if (diseaseInfo != null && !TextUtils.isEmpty(diseaseInfo.getSubjectName())) {
				subjectName = diseaseInfo.getSubjectName();
			}
			if (!TextUtils.isEmpty(subjectName) && !subjectName.equals("null")) {
				subjectcatTV.setText(subjectName);
				subjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
				orderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
				isSubjectChoosed = true;
			}
		}

		// Both requests answer through mHandler; the loading dialog shown next is dismissed by
		// their result branches.
		BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00", 4, mHandler);
		// 获取所属于的医院
		BeldaRenNetWorkUtils.getMyHospitalInfo(mHandler);
		mLoadingDialog.show();

	}

	/**
	 * 根据弹出菜单的选择拍照、拍摄视频或从相册选择
	 * 
	 * @see com.beldaren.app.view.PictureSelectPopupWindow.FinishListener#onFinished(int,
	 *      int)
	 */
	@Override
	public void onFinished(int options, int type) {
		// The output folder is created before any capture or copy writes a file into it;
		// onActivityResult also reuses this cameraPath.
		cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
		if (!cameraPath.exists()) {
			cameraPath.mkdirs();
		}
		// options 1 captures with the camera and 2 picks an existing item; type 1 is an image and
		// 2 a video.
		if (options == 1) {
			if (type == 1) {
				Intent mIntent = new Intent();
				mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				/* 相機存檔名稱 */
				cameraFileName = System.currentTimeMillis() + ".jpg";
				cameraFile = new File(cameraPath, cameraFileName);
				/* 指定拍照存檔位置 */
				mIntent.putExtra("output", Uri.fromFile(cameraFile));
				startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_PICTURE1);
			} else if (type == 2) {
				// 拍摄视频
				Intent mIntent = new Intent();
				mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
				/* 相機存檔名稱 */
				cameraFileName = System.currentTimeMillis() + ".mp4";
				cameraFile = new File(cameraPath, cameraFileName);
				// EXTRA_VIDEO_QUALITY 1 asks the camera for high quality video.
				mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_VIDEO);
			}
		} else if (options == 2) {
			if (type == 1) {
				// 图片选择
				Intent mIntent = new Intent();
				mIntent.setClass(getActivity(), TestPicActivity.class);
				/**
				 * maxTotal 最大的显示可用个数
				 */
				mIntent.putExtra("maxTotal", 9 - photo_adapter.getItemCount() + 1);// 加上减号按钮
				startActivityForResult(mIntent, MessageCode.SELECT_PICTURE1);
			} else if (type == 2) {
				// 视频选择
				Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
				startActivityForResult(mIntent, MessageCode.SELECT_VIDEO);
			}
		}
	}

	/**
	 * 保存或插入图片
	 * 
	 * @param info
	 */
	private void addPhotoToAdapter(PhotoInfo info) {
		// pictureSelectItem is only set to 0 in this class, so only case 0 adds photos.
		switch (pictureSelectItem) {
		case 0:
			// When the add entry (last index) was tapped, the photo goes at that index and, while
			// fewer than 9 items remain, the add entry is put back at the end.
			if (currentSelectPic == photo_adapter.getItemCount() - 1) {
				photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
				if (photo_adapter.getItemCount() < 9) {
					photo_adapter.setAddPhoto(photoAddInfo, photo_adapter.getItemCount());
				}
			} else {
				// Tapping any other index puts the photo at that index instead.
				photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches first on the result code set by the called screen, not on the request code;
		// image results from the camera and gallery are handled in the second switch.
		switch (resultCode) {
		case 1:
			// Result code 1 is read as a doctor pick; data must be non-null with a "doctorInfo"
			// extra.
			DoctorInfo doctorInfo = (DoctorInfo) data.getExtras().getSerializable("doctorInfo");
			if (doctorInfo != null) {
				doctorTV.setText(doctorInfo.getName());
				doctorTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
				orderInfo.setReceiverId(doctorInfo.getId());
				orderInfo.setReceiverName(doctorInfo.getName());

				isDoctorChoosed = true;
			}
			break;
		case 2:
			Bundle departmentBundle = data.getExtras();
			DiseaseInfo diseaseInfo = (DiseaseInfo) departmentBundle.getSerializable("result");
			// 判断当前是否为定点的科室
			if ("2".equals(departmentBundle.getCharSequence("isDirectional"))) {
				subjectcatTV.setText(diseaseInfo.getSubjectName());
				subjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
				orderInfo.setSubjectId(diseaseInfo.getSubjectId());
				isSubjectChoosed = true;
			}

			break;
		case 3:
			// Result code 3 removes the photo the user tapped, using the index saved in
			// onItemClick.
			photo_adapter.removePhotoByPosition(currentSelectPic);
			break;
		case 100:
			if (data != null) {
				// request photo compelete check select many photo
				@SuppressWarnings("unchecked")
				List<String> list = (List<String>) data.getSerializableExtra("list");
				// Multi-select results may come without onFinished having run on this instance, so
				// the folder is made again here.
				cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
				if (!cameraPath.exists()) {
					cameraPath.mkdirs();
				}
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						// Each chosen path is compressed into a new timestamped jpg in the app
						// folder, then decoded for a 100-size thumbnail; the stored File is the
						// compressed copy.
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
						addPhotoToAdapter(info);
						// Moves the insert index forward so the next picked photo goes after this
						// one rather than over it.
						if (currentSelectPic - 1 < photo_adapter.getItemCount() + list.size()) {
							currentSelectPic++;
						}
					}
				} else {
					// not find file
					mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
				}
			}
		default:
			break;
		}
		// Checks the request code for camera and gallery images, so a result handled above can
		// still fall through to these cases.
		switch (requestCode) {
		case MessageCode.TAKE_PHOTO_PICTURE1:
			if (resultCode == Activity.RESULT_OK) {
				// request camera compelete add image to screen
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					if (cameraFile != null) {
						// The captured image is compressed in place, overwriting the camera's file
						// with the smaller version.
						ImageVideoUtils.compressPicture(cameraFile, cameraFile);
						Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
						info = new PhotoInfo();
						info.setType(1);
						info.setUploadKind(1);
						if (bitmap != null) {
							info.setBitmap(ImageVideoUtils.resizeBitmap(bitmap, 100));
						}
						info.setFileName(cameraFileName);
						info.setFile(cameraFile);
						addPhotoToAdapter(info);
					}
				}
			}
			break;
		case MessageCode.SELECT_PICTURE1:
			// get photo uri
			if (resultCode == Activity.RESULT_OK) {
				if (data.getData() != null) {
					Uri uri = data.getData();
					if (uri != null) {
						cameraFileName = System.currentTimeMillis() + ".jpg";
						// Relies on cameraPath set by onFinished before the picker was launched.
						cameraFile = new File(cameraPath, cameraFileName);
						// Resolves the content URI to a file path before compressing it into the
						// app folder.
						File file = new File(ImageVideoUtils.getImagePathForUri(uri, getActivity()));
						ImageVideoUtils.compressPicture(file, cameraFile);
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
						// not find file
						mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
