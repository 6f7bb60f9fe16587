/*
 * Collects a doctor's or nurse's practice-certification details, attaches certificate photos,
 * uploads them and submits the certification record. onCreate reads the certificate type, then
 * builds the form through initView, initData and initListener in that order. Picker screens return
 * hospital, department, specialty, title and district through onActivityResult, which fills both
 * the form fields and a shared CertificationInfo. Photos flow from the picture popup through
 * onFinished and onActivityResult into two PhotoSelectAdapter lists. On submit the form is
 * validated and each non-empty photo list is uploaded; mHandler counts finished uploads and sends
 * CertificationInfo once every started upload has reported success.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 医生/护士执业资格认证提交界面
 */
public class IdentitySubmitActivity extends BaseActivity implements
		View.OnClickListener, PictureSelectPopupWindow.FinishListener {
	private TitleView titleView;
	private EditText areaET;
	private EditText firstplaceET;
	private EditText firstaddressET;
	private EditText departmentET;
	private EditText goodatET;
	private EditText titleET;
	private LinearLayout addLayout;
	private LinearLayout rangeLayout;
	private EditText certificateNumberET;
	private Button submitBtn;
	/**
	 * Read from the CERTIFICATE_TYPE extra and left at 1 when the extra is absent; 2 switches to
	 * the nurse texts and hides the specialty, range and qualification sections, and only type 1
	 * requires a specialty and operation areas on submit.
	 */
	private int CertificateType = 1;
	/**
	 * Extra key read in onCreate and also passed on to ChooseTitleActivity, so the title picker
	 * sees the same type.
	 */
	public static final String CERTIFICATE_TYPE = "CertificateType";
	private MyToast mMyToast;
	private TextView certificateNumTitle;
	private PictureSelectPopupWindow picSelect;
	private StorageManager mStorageManager;
	/**
	 * Target file of the current capture or compressed copy; onFinished sets it before launching
	 * the camera and the TAKE_PHOTO_PICTURE result compresses and reads this same file, so it must
	 * not be reassigned in between.
	 */
	private File cameraFile;
	private File cameraPath;
	private String cameraFileName;
	/**
	 * Position tapped in the qualification list; addPhotoToAdapter compares it with the last
	 * position to choose between filling the add tile and replacing an existing photo.
	 */
	private int currentQualificationSelectPic = 0;
	private int currentTitlecerSelectPic = 0;
	private PhotoSelectAdapter qualification_adapter;
	private RecyclerView qualification_recyclerview;
	private List<PhotoInfo> qualification_datas;
	private PhotoSelectAdapter titlecer_adapter;
	private RecyclerView titlecer_recyclerview;
	private List<PhotoInfo> titlecer_datas;
	private PhotoInfo info;
	/**
	 * Add tile for the qualification list, inserted by initData and handed back to setAddPhoto by
	 * addPhotoToAdapter when the list ends up empty.
	 */
	private PhotoInfo qualificationAddInfo;
	private PhotoInfo titlecerAddInfo;
	// 1资格证 2职称证
	private int pictureSelectItem = 0;
	/**
	 * Row index of the district row last clicked or deleted; because aresIdList is kept parallel
	 * to rangeLayout's children, the same index addresses both, and setRangeInfo writes the
	 * picker's result there.
	 */
	private int areseIndex = 0;
	private LoadingDialog mLoadingDialog;
	/**
	 * ID-card photos passed in under the "list" extra; uploaded on submit with the "identityList"
	 * tag that mHandler uses to route the results.
	 */
	private List<PhotoInfo> identityList;
	private String realName;
	private String identityNo;
	private String expireStartDate;
	private String expireEndDate;
	private String inviteName;

	/**
	 * Id held by a district row until a district is chosen; a type-1 submit is refused while any
	 * row still holds it.
	 */
	private static final int DEFAULT_AREAS_ID = -1;
	private CertificationInfo certificationInfo;
	/**
	 * One id per row of rangeLayout, in the same order: setDistrictItemLayout appends, a row's
	 * delete button removes at its index, and setRangeInfo replaces at areseIndex.
	 */
	private List<Integer> aresIdList;
	private TextView hospitalLable;
	private TextView addressLable;
	private LinearLayout layoutGoodAt;
	private LinearLayout layoutRange;
	private LinearLayout layoutualifications;
	private LinearLayout layoutCertificateNum;
	/**
	 * Positions in the ID image array that identity upload results overwrite one by one; it starts
	 * empty in onCreate, and while empty the handler replaces the whole array instead.
	 */
	List<Integer> picIds = null;
	private boolean isFromInviter = false;//是否是邀请者认证过来的
	private View titleBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_certification2_layout);
		mStorageManager = StorageManager.getInstance(mContext);
		qualification_datas = new ArrayList<PhotoInfo>();
		titlecer_datas = new ArrayList<PhotoInfo>();
		picIds = new ArrayList<Integer>();
		aresIdList = new ArrayList<Integer>();
		certificationInfo = new CertificationInfo();
		if (getIntent().hasExtra(CERTIFICATE_TYPE)) {
			CertificateType = getIntent().getIntExtra(CERTIFICATE_TYPE, 1);
		}
		// initData inserts the add tiles into adapters that initView creates, and initListener
		// wires views that initView looks up, so this order is required.
		initView();
		initData();
		initListener();
		AndroidBug5497Workaround.assistActivity(this);
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
		titleView = (TitleView) findViewById(R.id.doctor_certification2_titleveiw);
		titleView.setLeftImage(R.drawable.btn_back, this);
		certificateNumTitle = (TextView) findViewById(R.id.certificateNumTitle);
		if (CertificateType == 2) {
			titleView.setMiddleText(R.string.identity_personal_title_text_nurse,
					null);
			certificateNumTitle
					.setText(R.string.certification_cert_number_text_nurse);
		} else {
			titleView.setMiddleText(R.string.identity_personal_title_text,
					null);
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
		submitBtn = (Button) findViewById(R.id.doctor_certification2_btn_submit);

		qualification_recyclerview = (RecyclerView) findViewById(R.id.doctor_certification2_recyclerview_qualification);
		titlecer_recyclerview = (RecyclerView) findViewById(R.id.doctor_certification2_recyclerview_titlecer);

		CustomStaggeredGridLayoutManager qualificationManager = new CustomStaggeredGridLayoutManager(
				1, 0);
		qualification_recyclerview.setLayoutManager(qualificationManager);
		qualification_recyclerview
				.addItemDecoration(new PhotoDividerItemDecoration(mContext,
						0));
		qualification_adapter = new PhotoSelectAdapter(mContext,
				qualification_datas);
		qualification_recyclerview.setAdapter(qualification_adapter);
		qualification_adapter
				.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// The popup is always opened for photos (type 1); the tapped position and
						// the list id stored here are read later by onFinished and
						// addPhotoToAdapter when the popup's choice comes back.
						showPicSelect(1);
						currentQualificationSelectPic = position;
						pictureSelectItem = 1;
					}
				});

		CustomStaggeredGridLayoutManager titlecerManager = new CustomStaggeredGridLayoutManager(
				1, 0);
		titlecer_recyclerview.setLayoutManager(titlecerManager);
		titlecer_recyclerview
				.addItemDecoration(new PhotoDividerItemDecoration(mContext,
						0));
		titlecer_adapter = new PhotoSelectAdapter(mContext, titlecer_datas);
		titlecer_recyclerview.setAdapter(titlecer_adapter);
		titlecer_adapter
				.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						showPicSelect(1);
						currentTitlecerSelectPic = position;
						pictureSelectItem = 2;
					}
				});

		layoutGoodAt = (LinearLayout) findViewById(R.id.layoutGoodAt);
		layoutRange = (LinearLayout) findViewById(R.id.layoutRange);
		layoutualifications = (LinearLayout) findViewById(R.id.layoutualifications);
		layoutCertificateNum = (LinearLayout) findViewById(R.id.layoutCertificateNum);
		hospitalLable = (TextView) findViewById(R.id.hospitalLable);
		addressLable = (TextView) findViewById(R.id.addressLable);

		// Nurse forms drop the specialty, range and qualification sections and relabel the place
		// fields as hospital name and address.
		if (CertificateType == 2) {
			layoutGoodAt.setVisibility(View.GONE);
			layoutRange.setVisibility(View.GONE);
			layoutualifications.setVisibility(View.GONE);
			hospitalLable.setText(R.string.certification_hospital_name);
			addressLable.setText(R.string.certification_hospital_address);
		}

		mMyToast = new MyToast(mContext);
		// -1 is the ARGB int 0xFFFFFFFF, opaque white.
		mMyToast.getMsgText().setTextColor(-1);

		picSelect = new PictureSelectPopupWindow(mContext,
				Tools.getScreenPixel(this)[0], Tools.getScreenPixel(this)[1],
				this);
		
		mLoadingDialog = new LoadingDialog(mContext);
		mLoadingDialog.setLoadingText(getResources().getString(
				R.string.please_waiting_text));
	}

	/**
	 * Opens the picture popup at the bottom of the root layout; the user's choice returns through
	 * onFinished together with this type.
	 */
	private void showPicSelect(int type) {
		picSelect.setType(type);
		picSelect.showAtLocation(
				(View) findViewById(R.id.doctor_certification2_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void initData() {
		// Customer type sent with the record is 1 for nurses (type 2) and 0 for anything else.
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
		// The ID validity is stored only when both dates arrived, joined by a tilde: start S and
		// end E give "S~E".
		if (!TextUtils.isEmpty(expireStartDate)
				&& !TextUtils.isEmpty(expireEndDate)) {
			certificationInfo.setIDCardIndate(expireStartDate + "~"
					+ expireEndDate);
		}
		if (getIntent().hasExtra("list")) {
			identityList = (ArrayList<PhotoInfo>) getIntent()
					.getSerializableExtra("list");
		}
		if (getIntent().hasExtra("inviteName")) {
			inviteName = getIntent().getStringExtra("inviteName");
			certificationInfo.setInviterPhone(inviteName);
		}
		if (getIntent().hasExtra("isFromInviter")) {
			isFromInviter = getIntent().getBooleanExtra("isFromInviter",false);
		}
		// The form starts with one district row, which holds DEFAULT_AREAS_ID until the user picks
		// a district.
		setDistrictItemLayout(null);
		// Each photo list starts with a single add tile at position 0; the two tiles differ only
		// in pictureFrom, 1 for qualifications and 2 for title certificates.
		qualificationAddInfo = new PhotoInfo();
		qualificationAddInfo.setType(2);
		qualificationAddInfo.setUploadKind(1);
		qualificationAddInfo.setPictureFrom(1);
		qualification_adapter.insertPhoto(qualificationAddInfo, 0);

		titlecerAddInfo = new PhotoInfo();
		titlecerAddInfo.setType(2);
		titlecerAddInfo.setUploadKind(1);
		titlecerAddInfo.setPictureFrom(2);
		titlecer_adapter.insertPhoto(titlecerAddInfo, 0);
	}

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left:
			finish();
			break;
		// The replies from these pickers are handled by the second switch in onActivityResult,
		// which matches on the result code rather than on the request codes passed here.
		case R.id.doctor_certification2_et_area:
			Intent areaIntent = new Intent(mContext, SelectRangeActivity.class);
			areaIntent.putExtra("area", "area");
			startActivityForResult(areaIntent, 6);
			break;
		case R.id.doctor_certification2_et_firstcertified:
			Intent intent = new Intent(mContext,
					FirstPracticeSearchActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.doctor_certification2_et_department:
			Intent departmentIntent = new Intent(mContext,
					DepartmentActivity.class);
			startActivityForResult(departmentIntent, 2);
			break;
		case R.id.doctor_certification2_et_begoodat:
			// The specialty picker is scoped by the chosen department's subjectId, so it stays
			// closed until a department is set.
			if(certificationInfo.getSubjectId() == null){
				mMyToast.setLongMsg(getString(R.string.empty_department));
			}else{
				Intent begoodatIntent = new Intent(mContext,
						BegoodatActivity.class);
				begoodatIntent.putExtra("subjectId",certificationInfo.getSubjectId());
				startActivityForResult(begoodatIntent, 3);
			}
			break;
		case R.id.doctor_certification2_layout_addrange:
			// Appends one more empty district row.
			setDistrictItemLayout(null);
			break;
		case R.id.doctor_certification2_et_title:
			Intent titleIntent = new Intent(mContext, ChooseTitleActivity.class);
			titleIntent.putExtra(CERTIFICATE_TYPE, CertificateType);
			startActivityForResult(titleIntent, 5);
			break;
		case R.id.doctor_certification2_btn_submit:
			// Checks run in a fixed order and the first failure shows its toast and breaks out
			// without uploading: hospital name, address, department, specialty, title, areas,
			// title certificate.
			String firstplace = firstplaceET.getText().toString().trim();
			String firstaddress = firstaddressET.getText().toString().trim();
			String certificate = certificateNumberET.getText().toString()
					.trim();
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
			if (TextUtils.isEmpty(certificationInfo.getSubject()) || TextUtils.isEmpty(certificationInfo.getSubjectId()+"")){
				mMyToast.setLongMsg(getString(R.string.empty_department));
				break;
			}

			// Type 1 needs both a specialty name and id, and without them falls to the else
			// branch's message; any other type skips this requirement.
			if (!TextUtils.isEmpty(certificationInfo.getDisease()) && !TextUtils.isEmpty(certificationInfo.getDiseaseId())
					|| CertificateType != 1) {
				certificationInfo.setCertificate(certificate);
				// 从邀请者认证进入时不校验职称
				if (!isFromInviter && (TextUtils.isEmpty(certificationInfo.getTitle()) || TextUtils.isEmpty(certificationInfo.getTitleId()+""))){
					mMyToast.setLongMsg(getString(R.string.empty_title));
					break;
				}

				// Operation areas are only required for doctors: at least one row, and no row
				// still at DEFAULT_AREAS_ID.
				if (aresIdList.size() == 0 && CertificateType == 1) {
					mMyToast.setLongMsg(getString(R.string.empty_operationArea));
					break;
				}
				
				if (CertificateType == 1 && aresIdList.contains(DEFAULT_AREAS_ID)){
					mMyToast.setLongMsg(getString(R.string.invalid_operationArea));
					break;
				}

				certificationInfo.setOperationAreas(aresIdList);

				List<PhotoInfo> qualificationList = qualification_adapter
						.getUpLoadInfo();
				List<PhotoInfo> titlecerList = titlecer_adapter
						.getUpLoadInfo();
				// Unless the user came from an inviter, the title-certificate list must yield
				// exactly one upload entry.
				if (!isFromInviter && (titlecerList == null || titlecerList.size() != 1)) {
					mMyToast.setLongMsg(getString(R.string.empty_input_title));
					break;
				}

				// Counters restart from zero so that a repeated submit does not mix its counts
				// with an earlier attempt.
				needUploadThread = 0;
				finishUploadThread = 0;


				// Shown here and dismissed by mHandler on upload failure, network error or the
				// final submit result.
				mLoadingDialog.show();

				// Each non-empty list is counted before its upload starts; mHandler runs on the
				// main thread like this method, so no success can be counted until every upload
				// here has been registered.
				if (identityList != null && identityList.size() > 0) {
					setNeedUploadThread();
					BeldaRenNetWorkUtils.FileUpload(identityList, mHandler,
							"identityList");
				}

				if (qualificationList != null && qualificationList.size() > 0) {
					setNeedUploadThread();
					BeldaRenNetWorkUtils.FileUpload(qualificationList, mHandler,
							"qualification");
				}

				if (titlecerList != null && titlecerList.size() > 0) {
					setNeedUploadThread();
					BeldaRenNetWorkUtils.FileUpload(titlecerList, mHandler,
							"titlecer");
				}
			} else {
				mMyToast.setLongMsg(getString(R.string.empty_begoodat));
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 新添加一栏
	 * 
	 * @param info
	 */
	private void setDistrictItemLayout(final DistrictInfo info) {
		// 加载一栏布局
		final View aresView = LayoutInflater.from(mContext).inflate(
				R.layout.item_district_layout, null);
		Button deleteBtn = (Button) aresView
				.findViewById(R.id.certificate_item_btn_delete);
		TextView itemRangeTV = (TextView) aresView
				.findViewById(R.id.certificate_item_tv_range);

		// 如果是第一个，隐藏删除按钮
		if (rangeLayout.getChildCount() == 0) {
			deleteBtn.setVisibility(View.INVISIBLE);
		}

		// The row's index is looked up at click time rather than captured, because removing
		// earlier rows shifts it; removing the id at that same index keeps aresIdList parallel to
		// the rows.
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获得这一栏对应的位置序号
				areseIndex = rangeLayout.indexOfChild(aresView);

				if (aresIdList.size() > areseIndex) {
					// 内存中删去地区对应的id信息
					aresIdList.remove(areseIndex);
				}

				// 删除这一栏对应的布局
				rangeLayout.removeView(aresView);

			}
		});

		itemRangeTV
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The index travels to the picker and is kept in areseIndex; the reply
						// arrives as result code 4 and goes to setRangeInfo.
						areseIndex = rangeLayout.indexOfChild(aresView);
						Intent rangeIntent = new Intent(mContext,
								SelectRangeActivity.class);
						rangeIntent.putExtra("index", areseIndex);
						startActivityForResult(rangeIntent, 4);
					}
				});

		// Both branches append exactly one id, so every added row has its own entry in aresIdList.
		if (info != null) {
			aresIdList.add(info.getId());
			// 设置内容
			itemRangeTV.setText(info.getFullName());
			itemRangeTV
					.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
		} else {
			aresIdList.add(DEFAULT_AREAS_ID);
		}

		// 整体添加布局
		rangeLayout.addView(aresView);
	}

	// 为选中的某一行设置内容
	private void setRangeInfo(DistrictInfo districtInfo) {
		// A district already held by any row is rejected with a toast, including the row's own
		// current choice; otherwise the row's text and aresIdList are updated at areseIndex.
		if (districtInfo != null) {

			// 判断是否已经存在
			if (aresIdList.contains(districtInfo.getId())) {
				mMyToast.setLongMsg(getString(R.string.certificate_range_tips));
			} else {

				View aresView = rangeLayout.getChildAt(areseIndex);
				if (aresView != null) {
					TextView itemRangeTV = (TextView) aresView
							.findViewById(R.id.certificate_item_tv_range);
					// 设置内容
					itemRangeTV.setText(districtInfo.getFullName());
					itemRangeTV.setTextColor(getResources().getColor(
							R.color.bg_text_dark_gray));
				}

				// Runs even when no view was found at the index; areseIndex must lie within
				// aresIdList or set throws IndexOutOfBoundsException.
				aresIdList.set(areseIndex, districtInfo.getId());
			}

		}

	}

	/**
	 * Uploads started and succeeded for the current submit; mHandler sends the certification
	 * record when they become equal.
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
	 * 将添加的图片文件添加到照片列表当中
	 *
	 * @param info
	 */
	private void addPhotoToAdapter(PhotoInfo info) {
		// pictureSelectItem picks the list; a tap on the last item goes through the first branch,
		// which re-adds the add tile with setAddPhoto only if the adapter is left empty.
		switch (pictureSelectItem) {
		case 1:
			if (currentQualificationSelectPic == qualification_adapter
					.getItemCount() - 1) {
				qualification_adapter.insertOrUpdatePhoto(info,
						currentQualificationSelectPic);
				if (qualification_adapter.getItemCount() < 1) {
					qualification_adapter
							.setAddPhoto(qualificationAddInfo,
									qualification_adapter.getItemCount());
				}
			} else {
				qualification_adapter.insertOrUpdatePhoto(info,
						currentQualificationSelectPic);
			}
			break;
		case 2:
			if (currentTitlecerSelectPic == titlecer_adapter.getItemCount() - 1) {
				titlecer_adapter.insertOrUpdatePhoto(info,
						currentTitlecerSelectPic);
				if (titlecer_adapter.getItemCount() < 1) {
					titlecer_adapter.setAddPhoto(titlecerAddInfo,
							titlecer_adapter.getItemCount());
				}
			} else {
				titlecer_adapter.insertOrUpdatePhoto(info,
						currentTitlecerSelectPic);
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Runs only while external storage is mounted; the photo is compressed in place into
		// cameraFile, and if decoding fails the PhotoInfo still carries the file but no thumbnail.
		case MessageCode.TAKE_PHOTO_PICTURE:// 拍照
			if (resultCode == RESULT_OK) {
				String status = Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					ImageVideoUtils.compressPicture(cameraFile, cameraFile); // 对图片进行压缩

					Bitmap bitmap = BitmapFactory.decodeFile(cameraFile
							.getAbsolutePath());
					info = new PhotoInfo();
					info.setType(1);
					info.setUploadKind(1);
					if (bitmap != null) {
						info.setBitmap(ImageVideoUtils
								.resizeBitmap(bitmap, 100));
					}

					info.setFileName(cameraFileName);
					info.setFile(cameraFile);

					addPhotoToAdapter(info);
				}
			}
			break;
		// The picked image is compressed into a new timestamped file under cameraPath, which
		// onFinished created before the picker was opened.
		case MessageCode.SELECT_PICTURE:// 从相册选择照片
			if (resultCode == RESULT_OK) {
				if (data.getData() != null) {
					Uri uri = data.getData();
					if (uri != null) {
						cameraFileName = System.currentTimeMillis() + ".jpg";
						cameraFile = new File(cameraPath, cameraFileName);
						File file = new File(ImageVideoUtils.getImagePathForUri(
								uri, mContext));
						ImageVideoUtils.compressPicture(file, cameraFile);
						Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile
								.getAbsolutePath());

						info = new PhotoInfo();
						info.setType(1);
						info.setUploadKind(1);
						if (mBitmap != null) {
							info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap,
									100));
						}

						info.setFileName(cameraFileName);
						info.setFile(cameraFile);

						addPhotoToAdapter(info);
					} else {
						mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
					}
				}
			}
			break;
		}

		// Runs after the request-code switch for every result; cases 1 to 6 read the picker's
		// "result" extra and mirror it into the form and CertificationInfo.
		switch (resultCode) {
		case 1:// 选择第一执业医院
			Bundle firstPracticeBundle = data.getExtras();
			HospitalInfo hospitalInfo = (HospitalInfo) firstPracticeBundle
					.getSerializable("result");
			firstplaceET.setText(hospitalInfo.getName());
			firstplaceET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));

			firstaddressET.setText(hospitalInfo.getAddress());
			firstaddressET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));

			certificationInfo.setHospital(hospitalInfo.getName());
			certificationInfo.setHospitalId(hospitalInfo.getId());
			certificationInfo.setAddress(hospitalInfo.getAddress());
			break;
		case 2:// 选择科室
			Bundle departmentBundle = data.getExtras();
			DiseaseInfo diseaseInfo = (DiseaseInfo) departmentBundle
					.getSerializable("result");
			departmentET.setText(diseaseInfo.getSubjectName());
			departmentET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));

			// The specialty belongs to the previous department, so once any text is shown it is
			// reset to the prompt and cleared in CertificationInfo, forcing a new choice before
			// submit.
			if (!"".equals(goodatET.getText().toString())) {
				goodatET.setText(getResources().getString(
						R.string.certificate_input_begoodat));
				goodatET.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
				certificationInfo.setDisease("");
				certificationInfo.setDiseaseId("");
			}
			certificationInfo.setSubject(diseaseInfo.getSubjectName());
			certificationInfo.setSubjectId(diseaseInfo.getSubjectId());
			break;
		case 3:// 获取擅长
			Bundle begoodatBundle = data.getExtras();
			DiseaseInfo goodatInfo = (DiseaseInfo) begoodatBundle
					.getSerializable("result");
			goodatET.setText(goodatInfo.getName());
			goodatET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
			certificationInfo.setDisease(goodatInfo.getName());
			certificationInfo.setDiseaseId(goodatInfo.getId());
			break;
		case 4:// 选择范围
			Bundle rangeBundle = data.getExtras();
			DistrictInfo districtInfo = (DistrictInfo) rangeBundle
					.getSerializable("result");
			setRangeInfo(districtInfo);
			break;
		case 5:// 选择职称
			Bundle titleBundle = data.getExtras();
			TitleInfo title = (TitleInfo) titleBundle.getSerializable("result");
			titleET.setText(title.getValue());
			titleET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
			certificationInfo.setTitle(title.getValue());
			certificationInfo.setTitleId(title.getId());
			break;
		// The chosen area is only displayed here; nothing is stored in CertificationInfo.
		case 6://申报区域
			Bundle areaBundle = data.getExtras();
			DistrictInfo areaInfo = (DistrictInfo) areaBundle
					.getSerializable("result");
			areaET.setText(areaInfo.getFullName());
			areaET.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
			break;
		// Each returned path is compressed into its own timestamped file and added one at a time,
		// so the add-tile logic in addPhotoToAdapter runs per picture.
		case 100:// 获取选中的图片地址集合
			if (data != null) {
				List<String> list = (List<String>) data
						.getSerializableExtra("list");

				cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
				if (!cameraPath.exists()) {
					cameraPath.mkdirs();
				}

				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						cameraFileName = System.currentTimeMillis() + ".jpg";
						cameraFile = new File(cameraPath, cameraFileName);

						File file = new File(list.get(i));
						ImageVideoUtils.compressPicture(file, cameraFile); // 对图片进行压缩

						Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile
								.getAbsolutePath());

						PhotoInfo info = new PhotoInfo();
						info.setType(1);
						info.setUploadKind(1);
						if (mBitmap != null) {
							info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap,
									100));
						}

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

	/**
	 * Receives upload and submit results; all of them are handled on the main thread, which keeps
	 * the counters and CertificationInfo out of concurrent access.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:// 文件上传成功
				FileUploadResultBean result = (FileUploadResultBean) msg.obj;
				List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
				if (datas != null && datas.size() > 0) {
					if (result.getFileFrom().equals("identityList")) {
						// The first identity result, or any result while picIds holds no
						// positions, replaces the whole array. Otherwise results overwrite single
						// entries, at the positions held in picIds and in the same order.
						if (certificationInfo.getIdImageArray() == null
								|| picIds == null || picIds.isEmpty()) {
							certificationInfo.setIdImageArray(datas);
						} else {
							if(picIds != null){
								// Result i goes to the position picIds.get(i), so picIds needs at
								// least as many entries as datas, and each position must lie
								// inside the current array.
								for (int i = 0; i < datas.size(); i++) {
									certificationInfo.getIdImageArray().set(
											Integer.parseInt(""+String.valueOf(picIds.get(i))),
											datas.get(i));
								}
							}
						}
					}
					
					// Qualification and title-certificate results replace their arrays whole.
					if (result.getFileFrom().equals("qualification")) {
						certificationInfo.setCertImageArray(datas);
					}
					
					if (result.getFileFrom().equals("titlecer")) {
						certificationInfo.setTitleImageArray(datas);
					}
				}
				// A success is counted even when it returns no data, so the record is still sent
				// once every started upload has reported.
				setFinishUploadCount();
				// 所有文件上传完成后提交认证信息
				if (needUploadThread == finishUploadThread) {
					BeldaRenNetWorkUtils.UpdateCertificationInfo(
							certificationInfo, mHandler);
				}
				break;
			// A failed upload is not counted, so the record is not sent; the dialog closes and the
			// server message, if any, is shown.
			case 20:// 文件上传失败
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg((String) msg.obj);
				}
				mLoadingDialog.dismiss();
				break;
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:// 网络错误
				
				mLoadingDialog.dismiss();
				mMyToast.setLongMsg(
						getString(R.string.label_network_error));
				break;
				
			// The toast appears only when a result object came back; both events are posted and
			// the screen closes either way.
			case MessageCode.MESSAGE_UPDATECERTIFICATIONINFO_SUCCESS:// 认证信息提交成功
				mLoadingDialog.dismiss();
				if (msg.obj != null) {
					mMyToast.setLongMsg(
							getResources()
									.getString(
											R.string.your_certification_information_has_been_submitted_successfully_we_will_review_your_information_assp_please_wait_for_the_results_text));
				}
				EventBus.getDefault().post(
						new BaseEventMessage(
								2057, null));
				EventBus.getDefault().post(
						new BaseEventMessage(
								2050, null));
				finish();
				break;
				
			case MessageCode.MESSAGE_UPDATECERTIFICATIONINFO_FAILURE:// 认证信息提交失败
				mLoadingDialog.dismiss();
				String errorMsg = (String) msg.obj;
				// A missing message, or the literal string "null", falls back to the generic
				// submission-error text.
				if (TextUtils.isEmpty(errorMsg) || errorMsg.equals("null")) {
					mMyToast.setLongMsg(
							getResources()
									.getString(
											R.string.your_authentication_application_information_submitted_in_an_error_text));
				} else {
					mMyToast.setLongMsg(errorMsg);
				}
				break;
			}
		}

	};

	@Override
	public void onFinished(int options, int type) {
		// The media folder is created here because both the capture and the gallery paths write
		// their files into it.
		cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
		if (!cameraPath.exists()) {
			cameraPath.mkdirs();
		}
		if (options == 1) {// 拍摄
			if (type == 1) {// 照片
				Intent mIntent = new Intent();
				mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				// Timestamped names keep successive captures from overwriting one another.
				cameraFileName = System.currentTimeMillis() + ".jpg";
				cameraFile = new File(cameraPath, cameraFileName);
				mIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(cameraFile));
				startActivityForResult(mIntent,
						MessageCode.TAKE_PHOTO_PICTURE);
			} else if (type == 2) {// 视频
				Intent mIntent = new Intent();
				mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
				cameraFileName = System.currentTimeMillis() + ".mp4";
				cameraFile = new File(cameraPath, cameraFileName);
				// A value of 1 for EXTRA_VIDEO_QUALITY requests high-quality capture.
				mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(mIntent,
						MessageCode.TAKE_PHOTO_VIDEO);
			}
		} else if (options == 2) {// 从相册选择
			if (type == 1) {// 照片
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, TestPicActivity.class);
				if (pictureSelectItem == 1) {
					// The gallery limit is 2 minus the item count: a list holding only its add
					// tile (1 item) allows 1 picture, and a list of 2 items allows 0.
					mIntent.putExtra("maxTotal",
							1 - qualification_adapter.getItemCount() + 1);
				} else if (pictureSelectItem == 2) {
					mIntent.putExtra("maxTotal",
							1 - titlecer_adapter.getItemCount() + 1);
				}
				startActivityForResult(mIntent, MessageCode.SELECT_PICTURE1);
			} else if (type == 2) {// 视频
				Intent mIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						"video/*");
				startActivityForResult(
						mIntent,
						MessageCode.SELECT_VIDEO);
			}
		}
	}
}
