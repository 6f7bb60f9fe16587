/*
 * Drives the personal-center screen: on view creation it binds the header, the menu rows and
 * pull-to-refresh, then requests home-page info and login status, and every network reply comes
 * back through one Handler that updates the views and the stored login info. Tapping the avatar
 * opens a picker popup whose choice starts the camera or the gallery, then a square crop, after
 * which the cropped file is compressed and uploaded. A pair of upload counters decides when to
 * submit the new avatar and reload the page. Daily sign-in is gated by a date string kept in
 * shared preferences, and the pending camera file name is saved with instance state so the crop
 * step can still find the photo after the fragment is recreated.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.CertificationToDoctor1Activity;
import com.beldaren.app.activity.CheckInActivity;
import com.beldaren.app.activity.InsuranceServiceActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.activity.MessageNoticActivity;
import com.beldaren.app.activity.MineActivity;
import com.beldaren.app.activity.MyNewWalletActivity;
import com.beldaren.app.activity.MyPointsActivity;
import com.beldaren.app.activity.PersonalInfoActivity;
import com.beldaren.app.activity.PointsShopActivity;
import com.beldaren.app.activity.QRCodeScanActivity;
import com.beldaren.app.activity.RecommendFriendActivity;
import com.beldaren.app.activity.SignupActivity;
import com.beldaren.app.activity.SteadPaymentActivity;
import com.beldaren.app.activity.YiyunsheActivity;
import com.beldaren.app.beans.CheckInResultBean;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.HomePageInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.emutils.UserUpdateHelper;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableScrollView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 个人中心fragment
 * 
 */
public class SelfFragment extends BaseFragment implements View.OnClickListener,
		PictureSelectPopupWindow.FinishListener, PullToRefreshLayout.OnRefreshListener {
	private static final String TAG = "SelfFragment";
	private TitleView titleview;
	private CircleImageView iconIV;
	private TextView qianyueTV;
	private TextView userNameTV;
	private TextView profileTV;
	private LinearLayout personalinfoLayout;
	private LinearLayout mineLayout;
	private LinearLayout yiyunsheLayout;
	private LinearLayout pointLayout;
	private LinearLayout walletLayout;
	private LinearLayout rcfriendsLayout;
	private LinearLayout pointShopLayout;
	private LinearLayout scanLayout;
	private RelativeLayout insuranceLayout;
	private RelativeLayout steadPaymentLayout;
	private ImageView renzhengIV;
	/** 底部弹窗 **/
	private PictureSelectPopupWindow picSelect;
	/** 加载动画Dialog **/
	private LoadingDialog mLoadingDialog;
	/** 个人主页ObjectResultBean **/
	private ObjectResultBean<HomePageInfo> resultBean;
	/** 弹出框 **/
	private MyToast mMyToast;
	/** 签到时间 **/
	private Calendar calendar;
	/**
	 * Day string built by canSign as year-month-day without zero padding; it is written to
	 * preferences only when a check-in reply succeeds.
	 */
	private String currentDate = "";
	private StorageManager mStorageManager;
	/**
	 * Calendar fields captured by canSign; the month is zero-based here and gets one added only
	 * when currentDate is formed.
	 */
	private int currentYear;
	private int currentMonthOfYear;
	private int currentDayOfMonth;

	/**
	 * Photo built from the cropped avatar in the CUT_PICTURE branch; the Handler's upload branch
	 * declares its own local variable with the same name, which is a separate value.
	 */
	private PhotoInfo info;
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, and only the
	 * photo, gallery-picture and crop codes lead to further work.
	 */
	private static final int TAKE_PHOTO_PICTURE = 1;
	private static final int TAKE_PHOTO_VIDEO = 2;
	private static final int SELECT_PICTURE = 3;
	private static final int SELECT_VIDEO = 4;
	/** 裁剪图片 **/
	private static final int CUT_PICTURE = 5;
	/**
	 * Root view inflated in onCreateView; the findViewById calls in initView and showPicSelect
	 * search under it.
	 */
	private View view;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/** 拍照所保存的文件地址 **/
	private File cameraPath;
	/** 拍照后所生成文件名称 **/
	private String cameraFileName;
	/** 拍照后所生成的文件 **/
	private File cameraFile;
	/** 真实姓名 **/
	private String realName = "";
	/**
	 * This field is only ever assigned false in this class, so the Handler ends the refresh
	 * animation after every message it handles.
	 */
	private boolean isLoadMore = false;
	private PullToRefreshLayout refreshLayout;
	private PullableScrollView scrollViewRefresh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// Restores the camera target after recreation: onSaveInstanceState stored cameraFileName,
		// and rebuilding cameraFile here lets the TAKE_PHOTO_PICTURE result still find the shot.
		// The directory is created first so the rebuilt File has an existing parent folder.
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			cameraFileName = savedInstanceState.getString("cameraFileName");
			cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
			if (!cameraPath.exists()) {
				cameraPath.mkdirs();
			}
			if (!TextUtils.isEmpty(cameraFileName) && cameraPath != null) {
				cameraFile = new File(cameraPath, cameraFileName);
			}
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.activity_personalcenter_layout,
				container, false);
		// The loader and display options are kept in fields for the Handler, which shows the
		// avatar URL from the home-page reply.
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();
		// Order matters: views must be bound before listeners are attached to them, and initData
		// shows mLoadingDialog, which initView creates.
		initView();
		initListener();
		initData();
		return view;
	}

	@Override
	protected void initView() {
		titleview = (TitleView) view
				.findViewById(R.id.personalcenter_title_view);
		// All four title-bar buttons report to this fragment's onClick.
		titleview.setMiddleImage(R.drawable.img_title_logo, this);
		titleview.setLeftImage(R.drawable.nav_meau, this);
		titleview.setRightImage(R.drawable.btn_xiaoxi, this);
		titleview.setRightImage1(R.drawable.img_sign_in, this);

		iconIV = (CircleImageView) view.findViewById(R.id.personalcenter_iv_logo);
		qianyueTV = (TextView) view.findViewById(R.id.personalcenter_tv_qianyue);
		userNameTV = (TextView) view.findViewById(R.id.personalcenter_tv_username);
		renzhengIV = (ImageView) view.findViewById(R.id.personalcenter_iv_renzheng);
		profileTV = (TextView) view.findViewById(R.id.personalcenter_tv_profile);
		personalinfoLayout = (LinearLayout) view.findViewById(R.id.personalcenter_layout_personalinfo);
		mineLayout = (LinearLayout) view.findViewById(R.id.personalcenter_layout_mine);
		yiyunsheLayout = (LinearLayout) view.findViewById(R.id.personalcenter_layout_yiyunshe);
		pointLayout = (LinearLayout) view.findViewById(R.id.personalcenter_layout_points);
		walletLayout = (LinearLayout) view.findViewById(R.id.personalcenter_layout_wallet);
		rcfriendsLayout = (LinearLayout) view.findViewById(R.id.personalcenter_layout_rcfriends);
		scanLayout = (LinearLayout) view.findViewById(R.id.personalcenter_layout_scan);
		pointShopLayout = (LinearLayout) view.findViewById(R.id.personalcenter_layout_pointshop);
		insuranceLayout = (RelativeLayout) view.findViewById(R.id.personalcenter_layout_insurance);
		steadPaymentLayout = (RelativeLayout) view.findViewById(R.id.personalcenter_layout_steadpayment);
		// The toast text is forced to white for every message this screen shows.
		mMyToast = new MyToast(getActivity());
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		// 加载动画
		mLoadingDialog = new LoadingDialog(mContext);
		// The popup reports the user's choice back through onFinished, since this fragment is
		// passed as its listener.
		picSelect = new PictureSelectPopupWindow(mContext, screenWidth,
				screenHeight, this);
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.personalcenter_refresh_view);
		scrollViewRefresh = (PullableScrollView) view
				.findViewById(R.id.personalcenter_scrollView);
		// Only pull-down refresh is enabled; load-more is switched off, which is why onLoadMore
		// has no body.
		scrollViewRefresh.setCanRefresh(true);
		scrollViewRefresh.setCanLoadMore(false);
	}

	@Override
	protected void initListener() {
		personalinfoLayout.setOnClickListener(this);
		mineLayout.setOnClickListener(this);
		yiyunsheLayout.setOnClickListener(this);
		pointLayout.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		rcfriendsLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		iconIV.setOnClickListener(this);
		steadPaymentLayout.setOnClickListener(this);
		pointShopLayout.setOnClickListener(this);
		insuranceLayout.setOnClickListener(this);
		renzhengIV.setOnClickListener(this);
		qianyueTV.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		// mStorageManager is first assigned here; onResume reads it and relies on onCreateView
		// having run before it.
		mStorageManager = StorageManager.getInstance(getActivity());
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		if (loginInfo != null) {
			// Both requests answer on mHandler, and the dialog is dismissed at the top of
			// handleMessage, so whichever reply arrives first hides it.
			mLoadingDialog.show();
			BeldaRenNetWorkUtils.getMyHomePageInfo(loginInfo.getUserId(),
					mHandler);
			BeldaRenNetWorkUtils.updateUserStatus(mHandler);
		}
	}

	/**
	 * 显示菜单
	 */
	private void showMenu() {
		// 调用所在Activity显示
		if (getActivity() != null
				&& getActivity() instanceof MainFragmentActivity1) {
			// The guarded cast makes the call do nothing when the fragment is detached or hosted
			// by any other activity.
			MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
			activity.showMenu();
		}
	}

	/**
	 * Counterpart of showMenu, called from onResume when no stored login exists; it forwards to
	 * the host activity under the same guard.
	 */
	public void restoreMenu() {
		// 调用所在Activity显示
		if (getActivity() != null
				&& getActivity() instanceof MainFragmentActivity1) {
			MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
			activity.restoreMenu();
		}
	}

	@Override
	public void onClick(View v) {

		// One Intent is shared by most branches; branches that build their own Intent or return
		// early leave it unused.
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.personalcenter_iv_logo:// 头像
			showPicSelect(1);
			break;
		case R.id.personalcenter_tv_qianyue:// 签约
			mIntent.setClass(mContext, SignupActivity.class);
			// The sign-up entry passes fromSelf "2" while the certification entry passes "1".
			mIntent.putExtra("fromSelf", "2");
			mContext.startActivity(mIntent);
			break;
		case R.id.personalcenter_iv_renzheng:// 认证
			mIntent.setClass(mContext, CertificationToDoctor1Activity.class);
			mIntent.putExtra("fromSelf", "1");
			mContext.startActivity(mIntent);
			break;
		case R.id.personalcenter_layout_personalinfo:// 个人信息
			mIntent.setClass(mContext, PersonalInfoActivity.class);
			mContext.startActivity(mIntent);
			break;
		case R.id.personalcenter_layout_mine:// 我的
			mIntent.setClass(mContext, MineActivity.class);
			mContext.startActivity(mIntent);
			break;
		case R.id.personalcenter_layout_points:// 我的积分
			mIntent.setClass(mContext, MyPointsActivity.class);
			mContext.startActivity(mIntent);
			break;
		case R.id.personalcenter_layout_pointshop:// 积分商城
			startActivity(new Intent(mContext, PointsShopActivity.class));
			break;

		case R.id.personalcenter_layout_wallet:// 我的钱包
			mIntent.setClass(mContext, MyNewWalletActivity.class);
			// realName stays empty until a home-page reply supplies one, so the wallet can receive
			// an empty string.
			mIntent.putExtra("realName", realName);
			mContext.startActivity(mIntent);
			break;
		case R.id.personalcenter_layout_yiyunshe:
			mIntent.setClass(mContext, YiyunsheActivity.class);
			mContext.startActivity(mIntent);
			break;
		case R.id.personalcenter_layout_steadpayment:// 稳定支付
			mIntent.setClass(mContext, SteadPaymentActivity.class);
			mContext.startActivity(mIntent);
			break;
		case R.id.personalcenter_layout_insurance:// 保险服务
			startActivity(new Intent(mContext, InsuranceServiceActivity.class)
					.putExtra("title",
							mContext.getResources().getString(
									R.string.insurance_service_text))
					.putExtra("url", UrlConfigAPI.getInsuranceAdvantageUrl()));
			break;
		case R.id.personalcenter_layout_rcfriends:// 推荐好友
			mIntent.setClass(mContext, RecommendFriendActivity.class);
			mContext.startActivity(mIntent);
			break;

		case R.id.personalcenter_layout_scan:// 扫一扫
			// Reads the cached loginInfo, which onResume and the status reply both refresh; a null
			// login or an uncertified user gets a toast and no scanner.
			if (loginInfo == null || !loginInfo.isIsAuthentication()) {
				mMyToast.setLongMsg(mContext.getResources().getString(
						R.string.be_a_certified_doctor_first_text));
				return;
			}
			mIntent.setClass(mContext, QRCodeScanActivity.class);
			mContext.startActivity(mIntent);
			break;
		case R.id.img_top_left:
			showMenu();
			break;
		case R.id.img_top_right:// 消息
			mIntent.setClass(mContext, MessageNoticActivity.class);
			mContext.startActivity(mIntent);
			break;
		case R.id.img_top_right1:// 签到
			// canSign also sets currentDate, and the check-in success branch saves that value, so
			// canSign has to run before this request is sent.
			if (canSign()) {
				mLoadingDialog.show();
				BeldaRenNetWorkUtils.getCheckInInfo(mHandler);
			} else {
				mMyToast.setLongMsg(R.string.toast_usercenter_sign_in_already);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The login is re-read on each resume so changes made in other screens appear here; with
		// no login, the host menu is restored instead.
		loginInfo = mStorageManager.getUserLoginInfo();
		if (loginInfo != null) {
			userNameTV.setText(loginInfo.getNickname());
			BeldaRenNetWorkUtils.getMessageCountInfo("Unread", mHandler);
		} else {
			restoreMenu();
		}

	}

	/**
	 * Receives every network reply for this screen on the main thread. The loading dialog is
	 * dismissed first for every message, and after the switch the pull-to-refresh animation is
	 * finished.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mLoadingDialog.dismiss();
			switch (msg.what) {
			case MessageCode.MESSAGE_GETMYHOMEPAGEINFO_SUCCESS:
				if (msg.obj != null) {
					// The reply object is cast to the home-page bean, and each field below is read
					// only when its data is non-null.
					resultBean = (ObjectResultBean<HomePageInfo>) msg.obj;
					if (resultBean != null && resultBean.getData() != null) {
						if (!TextUtils.isEmpty(resultBean.getData()
								.getAvatarUrl())) {
							imageLoader.displayImage(resultBean.getData()
									.getAvatarUrl(), iconIV, options);
							// A non-empty avatar URL is displayed and also written into the stored
							// login info, so other readers of storage get the new header image.
							loginInfo = StorageManager.getInstance(mContext)
									.getUserLoginInfo();
							loginInfo.setUserHeaderImageUrl(resultBean.getData()
									.getAvatarUrl());
							StorageManager.getInstance(mContext)
									.updateUserLoginInfo(loginInfo);
						}
						if (resultBean.getData().getNikeName() != null) {
							userNameTV.setText(resultBean.getData()
									.getNikeName());
						}
						if (resultBean.getData().getRealName() != null) {
							realName = resultBean.getData().getRealName();
						}
						// IsContract and IsCertificate reset the signed label and the certificate
						// badge on every reply, so both follow the latest server state.
						if (resultBean.getData().IsContract) {
							qianyueTV.setText(mContext.getResources()
									.getString(R.string.signed_text));
						} else {
							qianyueTV.setText(mContext.getResources()
									.getString(R.string.unsigned_text));
						}
						if (resultBean.getData().IsCertificate) {
							renzhengIV
									.setBackgroundResource(R.drawable.img_yirenzheng);
						} else {
							renzhengIV
									.setBackgroundResource(R.drawable.img_weirenzheng);
						}
						if (resultBean.getData().getIntroduction() != null) {
							profileTV.setText(resultBean.getData()
									.getIntroduction());
						}
						// Callback for the profile sync below: it closes the progress dialog, and
						// only code 408 shows a failure toast; any other code is silent.
						RequestCallbackWrapper callback = new RequestCallbackWrapper() {

							@Override
							public void onResult(int code, Object result,
									Throwable exception) {
								DialogMaker.dismissProgressDialog();
								// 请求超时
								if (code == 408) {
									mMyToast.setLongMsg(R.string.user_info_update_failed);
								}

							}
						};
						// 更新个人信息
						Map<UserInfoFieldEnum, Object> fields = new HashMap<UserInfoFieldEnum, Object>();
						// Copies the nickname, and the avatar when non-null, into the IM SDK user
						// fields through UserUpdateHelper.
						fields.put(UserInfoFieldEnum.Name, resultBean.getData()
								.getNikeName());
						if (resultBean.getData().getAvatarUrl() != null) {
							fields.put(UserInfoFieldEnum.AVATAR, resultBean
									.getData().getAvatarUrl());
						}

						UserUpdateHelper.update(fields, callback);

					}
				}
				break;
			// A message with what equal to 0 shows the network error toast.
			case 0:
				mLoadingDialog.dismiss();
				mMyToast.setLongMsg(R.string.label_network_error);
				break;
			case MessageCode.MESSAGE_GETMYHOMEPAGEINFO_FAILURE:
				mLoadingDialog.dismiss();
				break;
			/** 更新用户登录状态返回 **/
			case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:
				// Copies certification, contract and workroom fields into the stored login.
				// loginInfo is reassigned here, so the scan gate in onClick sees the new
				// certification flag at once.
				UserStatusResultBean statusResult = (UserStatusResultBean) msg.obj;
				if (statusResult != null && statusResult.getData() != null) {
					loginInfo = StorageManager.getInstance(mContext)
							.getUserLoginInfo();
					loginInfo.setIsAuthentication(statusResult.getData()
							.isIsCertificate());
					loginInfo.setIsSign(statusResult.getData().isIsContract());
					loginInfo.setWorkRoomAuditId(statusResult.getData()
							.getWorkRoomAuditId());
					loginInfo.setWorkRoomTypeId(statusResult.getData()
							.getWorkRoomTypeId());
					StorageManager.getInstance(mContext).updateUserLoginInfo(
							loginInfo);

				}
				break;
			case MessageCode.MESSAGE_CHECKIN_FAILURE:
				// A non-empty server message is shown as-is; otherwise a generic sign-in failure
				// text is used.
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg(msg.obj + "");
				} else {
					mMyToast.setLongMsg(mContext.getResources().getString(
							R.string.sign_on_failure_text));
				}
				break;
			case MessageCode.MESSAGE_CHECKIN_SUCCESS:
				// Saving currentDate, captured by canSign before the request, makes later canSign
				// calls on the same day return false; the reply message is then shown in
				// CheckInActivity.
				CheckInResultBean checkResult = (CheckInResultBean) msg.obj;
				if (checkResult != null) {
					ShareDataUtils.setSharedStringData(mContext, "beldaren_sp",
							"currentDate", currentDate);
					Intent intent = new Intent(mContext, CheckInActivity.class);
					intent.putExtra("message", checkResult.getData()
							.getMessage());
					mContext.startActivity(intent);
				}
				break;
			case MessageCode.MESSAGE_GETUPDATEAVATORINFO_SUCCESS:
				// On success the home-page info is requested again, and that reply redraws the
				// avatar and stores the new URL.
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg(mContext.getResources().getString(
							R.string.update_icon_success_text));
					String userId = StorageManager.getInstance(mContext)
							.getUserLoginInfo().getUserId();
					BeldaRenNetWorkUtils.getMyHomePageInfo(userId, mHandler);
				}
				mLoadingDialog.dismiss();
				break;

			/**
			 * 返回文件上传结果
			 */
			case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
				// Only the first uploaded item is taken, and only when the upload was tagged
				// "userIcon"; otherwise info stays null.
				FileUploadResultBean result = (FileUploadResultBean) msg.obj;
				List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
				FileUploadResultBean.FileUploadInfo info = null;
				if (datas != null && datas.size() > 0
						&& result.getFileFrom().equals("userIcon")) {
					info = datas.get(0);
				}
				// Each upload success adds one finished upload; when that count equals the count
				// set before uploading, which is one for an avatar, the avatar update is sent.
				setFinishUploadCount();
				// 全部上传完成后更新头像
				if (needUploadThread == finishUploadThread) {
					BeldaRenNetWorkUtils.getUpdateAvatorInfo(info, mHandler);
				}
				mLoadingDialog.dismiss();
				break;
			// A message with what equal to 20 shows its text when that text is non-empty.
			case 20:
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg((String) msg.obj);
				}
				mLoadingDialog.dismiss();
				break;
			case MessageCode.MESSAGE_GETUPDATEAVATORINFO_FAILURE:
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg((String) msg.obj);
				}
				mLoadingDialog.dismiss();
				break;
			case MessageCode.MESSAGE_GETMESSAGECOUNT_SUCCESS:
				// The count arrives as a string: a positive number shows the unread badge with
				// that number, zero or a negative number hides it, and unparsable text also hides
				// it.
				String msgCount = (String) msg.obj;
				if (!TextUtils.isEmpty(msgCount)) {
					try {
						int count = Integer.parseInt(msgCount);
						if (count > 0) {
							titleview.getMsgUnReadText().setVisibility(
									View.VISIBLE);
							titleview.getMsgUnReadText().setText(count + "");
						} else {
							titleview.getMsgUnReadText().setVisibility(
									View.GONE);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
						titleview.getMsgUnReadText().setVisibility(View.GONE);
					}

				}
				break;
			case MessageCode.MESSAGE_GETMESSAGECOUNT_FAILURE:
				titleview.getMsgUnReadText().setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// Because isLoadMore stays false, every message ends the refresh animation, whether or
			// not a refresh was started.
			if(!isLoadMore){
				refreshLayout.refreshFinish(0);
			}
		}
	};

	/**
	 * 显示底部弹窗
	 */
	private void showPicSelect(int type) {
		// type is handed to the popup before it is shown, and the popup later calls onFinished
		// with the chosen option and that type.
		picSelect.setType(type);
		picSelect.showAtLocation(
				(View) view.findViewById(R.id.ll_self_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Upload counters: CUT_PICTURE resets both and raises needUploadThread once for the upload it
	 * starts; each upload success raises finishUploadThread, and equality triggers the avatar
	 * update.
	 */
	private int needUploadThread = 0;
	private int finishUploadThread = 0;

	private void setNeedUploadThread() {
		needUploadThread++;
	}

	private void setFinishUploadCount() {
		finishUploadThread++;
	}

	@Override
	public void onFinished(int options, int type) {
		System.out.println("options==" + options);
		System.out.println("type=" + type);
		// The directory is created before any capture so the camera output file has a parent
		// folder.
		cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
		if (!cameraPath.exists()) {
			cameraPath.mkdirs();
		}
		// Any options or type value other than 1 or 2 falls through without starting an activity.
		if (options == 1)// 拍照
		{
			if (type == 1)// 图片
			{
				Intent mIntent = new Intent();
				mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				// An existing name and file, such as those restored in onActivityCreated, are
				// reused; otherwise the name is the current time in milliseconds followed by .jpg.
				if (cameraFileName == null) {
					cameraFileName = System.currentTimeMillis() + ".jpg";
				}
				if (cameraFile == null) {
					cameraFile = new File(cameraPath, cameraFileName);
				}
				// EXTRA_OUTPUT makes the camera write the full image into cameraFile, which the
				// TAKE_PHOTO_PICTURE result then crops.
				mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				// 拍照成功
				startActivityForResult(mIntent, TAKE_PHOTO_PICTURE);

			} else if (type == 2)// 视频
			{
				Intent mIntent = new Intent();
				mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
				// Video capture always takes a fresh time-based .mp4 name.
				cameraFileName = System.currentTimeMillis() + ".mp4";
				cameraFile = new File(cameraPath, cameraFileName);
				mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				// 摄制成功
				startActivityForResult(mIntent, TAKE_PHOTO_VIDEO);
			}

		} else if (options == 2)// 从相册选择
		{
			if (type == 1)// 图片
			{
				Intent mIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				mIntent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// 选择图片
				startActivityForResult(mIntent, SELECT_PICTURE);

			} else if (type == 2)// 视频
			{
				Intent mIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				mIntent.setDataAndType(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
				// 选择视频
				startActivityForResult(mIntent, SELECT_VIDEO);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the name is saved; onActivityCreated rebuilds the directory and the file from it.
		outState.putString("cameraFileName", cameraFileName);
	}

	private Uri imageUri = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// Cancelled or failed results stop here for every request code.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case TAKE_PHOTO_PICTURE: // 如果是直接从相机获取
			if (resultCode == Activity.RESULT_OK) {
				if (cameraFile != null) {
					// The crop reads from and writes to the same file: both the input and
					// EXTRA_OUTPUT point at cameraFile, and return-data false has the result
					// written to disk rather than returned in the Intent.
					imageUri = Uri.fromFile(cameraFile);
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例
					intent.putExtra("aspectY", 1);
					intent.putExtra("return-data", false);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					startActivityForResult(intent, CUT_PICTURE); // 启动裁剪程序
				}
			}
			break;
		case TAKE_PHOTO_VIDEO:
			break;
		case SELECT_PICTURE:// 图片选择文件后
			if (resultCode == Activity.RESULT_OK) {
				if (data.getData() != null) {
					Uri uri = data.getData();
					if (uri != null) {
						// A gallery pick gets a new time-based file as the crop output, and the
						// picked URI is only used as the crop input.
						cameraFileName = System.currentTimeMillis() + ".jpg";
						cameraFile = new File(cameraPath, cameraFileName);
						imageUri = Uri.fromFile(cameraFile);
						Intent intent = new Intent(
								"com.android.camera.action.CROP");
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例
						intent.putExtra("aspectY", 1);
						intent.putExtra("return-data", false);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); 
						intent.putExtra("outputFormat",
								Bitmap.CompressFormat.JPEG.toString());
						startActivityForResult(intent, CUT_PICTURE); // 启动裁剪程序
					} else {
						mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
					}
				}
			}
			break;
		case SELECT_VIDEO:
			break;
		case CUT_PICTURE:// 裁剪照片后处理
			// Compression rewrites the cropped file in place before it is decoded.
			if (imageUri != null && cameraFile != null) {
				ImageVideoUtils.compressPicture(cameraFile, cameraFile);
			}
			if (imageUri != null && cameraFile != null) {
				Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
				info = new PhotoInfo();
				info.setType(1);// 图片
				info.setUploadKind(1);// 上传类型
				if (mBitmap != null) {
					// The decoded bitmap is shrunk with a size argument of 100 for the PhotoInfo;
					// if decoding returns null, no bitmap is set, but the file is still uploaded.
					info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
				}
				info.setFileName(cameraFileName);
				info.setFile(cameraFile);

				// Both counters are reset before this single upload, so the success branch
				// compares one finished upload against one needed.
				needUploadThread = 0;
				finishUploadThread = 0;
				List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
				photoList.add(info);
				if (photoList != null && photoList.size() > 0
						&& photoList != null && photoList.size() > 0) {
					setNeedUploadThread();
					// "userIcon" tags the upload, and the Handler only takes a result whose source
					// matches this tag.
					BeldaRenNetWorkUtils.FileUpload(photoList, mHandler,
							"userIcon");
				}

				mLoadingDialog.show();

			}
			// Clearing imageUri means a later CUT_PICTURE result does nothing until a new crop
			// sets it again.
			imageUri = null;
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Refresh re-requests home page, status and unread count, and each reply passes through
		// mHandler, which ends the animation; with no stored login, nothing is requested.
		isLoadMore = false;
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		if (loginInfo != null) {
			BeldaRenNetWorkUtils.getMyHomePageInfo(loginInfo.getUserId(),
					mHandler);
			BeldaRenNetWorkUtils.updateUserStatus(mHandler);
			BeldaRenNetWorkUtils.getMessageCountInfo("Unread", mHandler);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}

	/**
	 * @Method: canSign
	 * @Description：判断今天是否还能签到
	 * @return boolean
	 */
	private boolean canSign() {
		// Builds today's string and compares it with the last successful check-in day from
		// preferences; for example, the fourth month gives MONTH 3, which is written as 4.
		calendar = Calendar.getInstance(); // 获取当前日期
		currentYear = calendar.get(Calendar.YEAR);
		currentMonthOfYear = calendar.get(Calendar.MONTH);
		currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		currentDate = currentYear + "-" + (currentMonthOfYear + 1) + "-"
				+ currentDayOfMonth; // 当前日期
		String lastDate = ShareDataUtils.getSharedStringData(mContext,
				"beldaren_sp", "currentDate");
		// getDateDiff returns true only for the same day, so this returns true when the stored day
		// differs or is missing.
		return TextUtils.isEmpty(lastDate)
				|| !getDateDiff(lastDate, currentDate);
	}

	/**
	 * @Method：getDateDiff
	 * @Description：判断两个日期是否为同一天
	 * @param 日期格式是2010-04-10
	 * @return
	 */
	private boolean getDateDiff(String currentDate, String choosedDate) {
		boolean isBigger = false;
		// The pattern still accepts canSign's unpadded strings, because SimpleDateFormat ignores
		// the letter count for numeric fields when parsing unless it is needed to separate
		// adjacent fields.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d1 = df.parse(currentDate);
			Date d2 = df.parse(choosedDate);
			// 相减的是毫秒，所以要除于1000变成秒，除60变成分，再除致小时 24为一天，同理换算天。
			long diff = d2.getTime() - d1.getTime();
			// Both strings parse to local midnight; the same day gives diff 0 and days 0, which
			// returns true, while the next day gives 86400000 ms and days 1, which returns false.
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			if (days == 0)
				isBigger = true;
		} catch (Exception e) {
		}

		// If either string fails to parse, the catch leaves isBigger false, and canSign then
		// treats the day as new and allows signing.
		return isBigger;

	}
}
