package com.beldaren.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.CertificationToDoctor1Activity;
import com.beldaren.app.activity.InsuranceServiceActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.activity.PointsShopActivity;
import com.beldaren.app.activity.QRCodeScanActivity;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.emutils.SystemMessageUnreadManager;
import com.beldaren.app.utils.emutils.reminder.ReminderItem;
import com.beldaren.app.utils.emutils.reminder.ReminderManager;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.NoticeDialog;

/**
 * Side menu. It swaps the main content through MainFragmentActivity1 and sends guests to login
 * before opening gated entries.
 */
public class MenuFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = MenuFragment.class.getName();
	private StorageManager mStorageManager;
	private UserStatusResultBean.UserStatus userStatus;
	private RelativeLayout rl_user;
	private CircleImageView userAvatar;
	private TextView userName;
	private TextView tv_video;
	private TextView tv_community;
	private TextView tv_moments;
	private TextView unreadNum;
	private RelativeLayout rl_moments;
	private TextView tv_doctor;
	private TextView tv_insurance;
	private TextView tv_score;
	private ImageView settings;
	private ImageView scan;
	private View view;
	private Fragment selectedFragment = null;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private boolean needLogin = false; // 需要登录
	
	private NoticeDialog noticeDialog;
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main_menu, container, false);
		initView();
		initListener();
		initData();
		return view;
	}

	@Override
	protected void initView() {
		rl_user = (RelativeLayout) view.findViewById(R.id.rl_user);
		userAvatar = (CircleImageView) view.findViewById(R.id.userAvatar);
		userName = (TextView) view.findViewById(R.id.userName);
		tv_video = (TextView) view.findViewById(R.id.tv_video);
		tv_community = (TextView) view.findViewById(R.id.tv_community);
		tv_moments = (TextView) view.findViewById(R.id.tv_moments);
		unreadNum = (TextView) view.findViewById(R.id.tab_new_msg_label);
		rl_moments = (RelativeLayout) view.findViewById(R.id.rl_moments);
		tv_doctor = (TextView) view.findViewById(R.id.tv_doctor);
		tv_insurance = (TextView) view.findViewById(R.id.tv_insurance);
		tv_score = (TextView) view.findViewById(R.id.tv_score);
		settings = (ImageView) view.findViewById(R.id.settings);
		scan = (ImageView) view.findViewById(R.id.scan);
		removeSelectedState();
		// The tv_video entry starts selected, matching the home entry that restoreMenu returns to.
		tv_video.setSelected(true);
	}
	
	/**
	 * type 0 asks the user to log in and type 1 asks the user to get certified. The dialog is
	 * built once, but the OK listener is set on each call because it captures type.
	 */
	private void showNoticeDialog(final int type) {
		if (noticeDialog == null) {
			noticeDialog = new NoticeDialog(mContext);
			noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
			noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
			noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));

			noticeDialog.setCancelListener(new View.OnClickListener() {
				public void onClick(View v) {
					noticeDialog.dismiss();
				}
			});
		}
		
		if (type == 0) {
			noticeDialog.getMsgText().setText(
					mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
		} else if (type == 1) {
			noticeDialog.getMsgText().setText(
					mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
		}
		
		noticeDialog.setOkListener(new View.OnClickListener() {
			public void onClick(View v) {
				noticeDialog.dismiss();
				
				if (type == 0) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				} else if (type == 1) {
					Intent intent = new Intent(mContext, CertificationToDoctor1Activity.class);
					startActivity(intent);
				}
			}
		});

		noticeDialog.show();
	}

	@Override
	protected void initListener() {
		rl_user.setOnClickListener(this);
		tv_video.setOnClickListener(this);
		tv_community.setOnClickListener(this);
		rl_moments.setOnClickListener(this);
		settings.setOnClickListener(this);
		scan.setOnClickListener(this);
		tv_doctor.setOnClickListener(this);
		tv_insurance.setOnClickListener(this);
		tv_score.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mStorageManager = StorageManager.getInstance(mContext);
		loginInfo = mStorageManager.getUserLoginInfo();
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();

		if (loginInfo != null) {
			setUserInfo();
		} else {
			userName.setText(R.string.menu_login_and_register);
			userAvatar.setImageResource(R.drawable.img_default_avatar_user);
			unreadNum.setVisibility(View.GONE);
		}
	}
	
	private void updateUnreadNum(int unreadCount) {
		// Zero or a negative count hides the badge.
		if (unreadCount > 0) {
			unreadNum.setVisibility(View.VISIBLE);
			unreadNum.setText(""
					+ unreadCount);
		} else {
			unreadNum.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Finishes a gated selection after login. The click stored the target and set needLogin,
		// so returning logged in opens it without another tap.
		if (needLogin && loginInfo != null && selectedFragment != null) {
			switchFragment(selectedFragment);
			needLogin = false;
		}
		
		if (loginInfo != null) {
			setUserInfo();
			BeldaRenNetWorkUtils.updateUserStatus(mHandler);
			int unreadCount = SystemMessageUnreadManager.getInstance().getSysMsgUnreadCount();
			updateUnreadNum(unreadCount);
			ReminderManager.getInstance().registerUnreadNumChangedCallback(new ReminderManager.UnreadNumChangedCallback() {
				@Override
				public void onUnreadNumChanged(ReminderItem item) {
					// Only reminder items with id 1 drive this badge.
					if (item.getId() == 1) {
						updateUnreadNum(item.getUnread());
					}
				}
			});
		} else {
			userName.setText(R.string.menu_login_and_register);
			userAvatar.setImageResource(R.drawable.img_default_avatar_user);
			unreadNum.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Login info is read again on every click, because login or logout may have happened since
		// the last read.
		loginInfo = mStorageManager.getUserLoginInfo();
		// Reset so that entries which only start an activity do not switch content below.
		selectedFragment = null;
		switch (v.getId()) {
		case R.id.settings:
			selectedFragment = new SettingsFragment();
			if (loginInfo == null) {
				showNoticeDialog(0);
				// needLogin is set even when selectedFragment is null, as with tv_score. In that
				// case onResume switches to nothing.
				needLogin = true;
				return;
			}
			break;
		case R.id.scan:
			closeMenu(); 
			// userStatus is still null if reply 327 has not arrived yet.
			startActivity(new Intent(mContext, QRCodeScanActivity.class).putExtra("userStatus", userStatus));
			break;
		case R.id.rl_user:
			selectedFragment = new SelfFragment();
			if (loginInfo == null) {
				showNoticeDialog(0);
				needLogin = true;
				return;
			}
			break;
		case R.id.tv_video:
			selectedFragment = new BeldaRenHomeFragment();
			break;
		case R.id.tv_doctor:
			selectedFragment = new DoctorAreaFragment();
			if (loginInfo == null) {
				showNoticeDialog(0);
				needLogin = true;
				return;
			}
			
			// Logged-in users who are not authenticated get the certification dialog, and
			// needLogin stays false, so nothing opens on its own later.
			if (!loginInfo.isIsAuthentication()) { // 非认证用户
				showNoticeDialog(1);
				return;
			}
			break;
		case R.id.tv_community:
			selectedFragment = new DoctorCommunityFragment();
			if (loginInfo == null) {
				showNoticeDialog(0);
				needLogin = true;
				return;
			}
			break;
		case R.id.rl_moments:
		case R.id.tv_moments:
			selectedFragment = new MomentsFragment();
			if (loginInfo == null) {
				showNoticeDialog(0);
				needLogin = true;
				return;
			}
			break;
		case R.id.tv_insurance:
			closeMenu();
			startActivity(new Intent(mContext, InsuranceServiceActivity.class)
				.putExtra("title", mContext.getResources().getString(R.string.insurance_service_text))
				.putExtra("url", UrlConfigAPI.getInsuranceAdvantageUrl()));
			break;
		case R.id.tv_score:
			if (loginInfo == null) {
				showNoticeDialog(0);
				needLogin = true;
				return;
			}
			closeMenu();
			startActivity(new Intent(mContext, PointsShopActivity.class));
			break;
		default:
			break;
		}

		if (selectedFragment != null) {
			switchFragment(selectedFragment);
		}
	}

	/**
	 * Puts the menu back to its logged-out look and returns the content to the home entry.
	 */
	public void restoreMenu() {
		userName.setText(R.string.menu_login_and_register);
		userAvatar.setImageResource(R.drawable.img_default_avatar_user);
		selectedFragment = null;
		selectedFragment = new BeldaRenHomeFragment();
		unreadNum.setVisibility(View.GONE);
		if (selectedFragment != null) {
			switchFragment(selectedFragment);
		}
	}

	private void removeSelectedState() {
		rl_user.setSelected(false);
		tv_video.setSelected(false);
		tv_community.setSelected(false);
		rl_moments.setSelected(false);
		tv_doctor.setSelected(false);
		tv_insurance.setSelected(false);
		tv_score.setSelected(false);
	}

	/**
	 * Re-reads login info. An empty avatar URL or nickname keeps whatever is currently shown.
	 */
	public void setUserInfo() {
		loginInfo = mStorageManager.getUserLoginInfo();

		if (loginInfo != null) {
			BeldaRenNetWorkUtils.updateUserStatus(mHandler);
			if (!TextUtils.isEmpty(loginInfo.getUserHeaderImageUrl())) {
				imageLoader.displayImage(loginInfo.getUserHeaderImageUrl(), userAvatar, options);
			}
			if (!TextUtils.isEmpty(loginInfo.getNickname())) {
				userName.setText(loginInfo.getNickname());
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:
				UserStatusResultBean statusResult = (UserStatusResultBean) msg.obj;
				if (statusResult != null) {
					// A null result keeps the previous userStatus.
					userStatus = statusResult.getData();
				}
				break;
			default:
				break;
			}
		}
	};

	private void closeMenu() {
		// Does nothing unless the fragment is attached to a MainFragmentActivity1.
		if (getActivity() != null && getActivity() instanceof MainFragmentActivity1) {
			MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
			activity.showMenu();
		}
	}

	private void switchFragment(final Fragment fragment) {
		if (getActivity() != null && getActivity() instanceof MainFragmentActivity1) {
			MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
			activity.switchConent(fragment);
			// Both BeldaRenVideoFragment and BeldaRenHomeFragment highlight tv_video. Other types,
			// such as SettingsFragment, switch content but leave the highlight unchanged.
			if (fragment instanceof BeldaRenVideoFragment) {
				removeSelectedState();
				tv_video.setSelected(true);
			} else if (fragment instanceof DoctorCommunityFragment) {
				removeSelectedState();
				tv_community.setSelected(true);
			} else if (fragment instanceof MomentsFragment) {
				removeSelectedState();
				rl_moments.setSelected(true);
			} else if (fragment instanceof SelfFragment) {
				removeSelectedState();
				rl_user.setSelected(true);
			} else if (fragment instanceof DoctorAreaFragment) {
				removeSelectedState();
				tv_doctor.setSelected(true);
			} else if (fragment instanceof BeldaRenHomeFragment) {
				removeSelectedState();
				tv_video.setSelected(true);
			}
		}
	}
}
