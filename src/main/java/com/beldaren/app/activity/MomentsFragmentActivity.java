/*
 * Hosts two stacked fragments, a reply list and a contacts list, that a two-button header switches
 * between, and signs the stored app user into the chat service when the screen opens. initData
 * clears any earlier chat session and sync flags, then login derives a username and password from
 * the user id. The login callbacks post codes to mHandler: success registers the sync listeners,
 * the local broadcast receiver and chat settings, while error -1005 leads to register, which
 * creates the account and then logs in again. currentIndex decides which fragment a broadcast or
 * chat event refreshes. Chat events are heard only between onResume and onStop; the listeners and
 * receiver are removed in onDestroy.
 */
package com.beldaren.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.fragments.MomentsContactsFragment;
import com.beldaren.app.fragments.MomentsReplyFragment;
import com.beldaren.app.utils.MD5Utils;
import com.beldaren.app.utils.WebUtils;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.utils.emutils.EaseCommonUtils;
import com.beldaren.app.utils.emutils.EaseManager;
import com.beldaren.app.utils.emutils.EaseModel;
import com.beldaren.app.utils.emutils.PreferenceManager;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

public class MomentsFragmentActivity extends BaseFragmentActivity implements View.OnClickListener, EMEventListener{
	
	private static final String TAG = "MomentsFragmentActivity";
	
	private ImageView btn_back;
	private LinearLayout ll_top_title_middle;
	private TextView tv_top_reply;
	private TextView tv_top_contacts;
	private ImageView btn_add;
	private ImageView btn_search;
	
	// 回复 fragment
	private MomentsReplyFragment mReplyFragment;
	// 联系人
	private MomentsContactsFragment mContactsFragment;
	
	private FragmentManager mManager;
	/**
	 * A committed FragmentTransaction cannot be reused, so every fragment switch begins a new one
	 * and stores it here.
	 */
	private FragmentTransaction mTransaction;
	
	/**
	 * 0 means the reply fragment is showing and 1 means contacts; updateStatus reads it to style
	 * the header, and the refresh paths read it to decide which fragment to reload.
	 */
	private int currentIndex = 0;
	
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver broadcastReceiver;
	
	private ContactSyncListener contactSyncListener;
	private ContactInfoSyncListener contactInfoSyncListener;
	private ContactGroupSyncListener contactGroupSyncListener;
	
	private MyToast mToast;
	private LoadingDialog loadingDialog;
	
	/**
	 * Set in onDestroy so that a login success arriving after the screen is gone registers no
	 * listeners or receiver.
	 */
	private boolean mDestroyed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moments);
		initFragments();
		initView();
		initListener();
		initData();
	}
	
	/**
	 * 初始化fragments
	 */
	private void initFragments(){
		// Looking up by tag first reuses fragments the manager restored after the activity was
		// recreated, instead of adding duplicates.
		mReplyFragment = (MomentsReplyFragment) getSupportFragmentManager().findFragmentByTag("moments_reply");
		mContactsFragment = (MomentsContactsFragment) getSupportFragmentManager().findFragmentByTag("moments_contacts");
		if (mReplyFragment == null) {
			mReplyFragment = new MomentsReplyFragment();
		}
		if (mContactsFragment == null) {
			mContactsFragment = new MomentsContactsFragment();
		}
		mManager = getSupportFragmentManager();
		mTransaction = mManager.beginTransaction();
		
		// Both fragments share one container, so only hide and show decide which one is visible.
		if (!mReplyFragment.isAdded()) {
			mTransaction.add(R.id.ll_moments_main, mReplyFragment, "moments_reply");
		}
		if (!mContactsFragment.isAdded()) {
			mTransaction.add(R.id.ll_moments_main, mContactsFragment, "moments_contacts");
		}
		// The starting state shows replies, which matches the initial currentIndex of 0.
		mTransaction.hide(mContactsFragment)
					.show(mReplyFragment)
					.commit();
	}

	@Override
	protected void initView() {// 初始化控件
		btn_back = (ImageView) findViewById(R.id.btn_back);
		ll_top_title_middle = (LinearLayout) findViewById(R.id.ll_top_title_middle);
		
		tv_top_reply = (TextView) findViewById(R.id.tv_top_reply);
		tv_top_contacts = (TextView) findViewById(R.id.tv_top_contacts);
		btn_add = (ImageView) findViewById(R.id.btn_add);
		btn_search = (ImageView) findViewById(R.id.btn_search);
		
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.setLoadingText("请稍后...");
		mToast = new MyToast(mContext);
		mToast.getMsgText().setTextColor(Color.WHITE);
	}

	@Override
	protected void initListener() {// 初始化监听器
		btn_back.setOnClickListener(this);
		tv_top_reply.setOnClickListener(this);
		tv_top_contacts.setOnClickListener(this);
		btn_add.setOnClickListener(this);
	}

	@Override
	protected void initData() {// 初始化数据
		// With no stored login info nothing else happens: no dialog is shown and no chat login is
		// attempted.
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		if (loginInfo != null) {
			loadingDialog.show();
			// Logging out any existing session and clearing the stored user and sync flags makes
			// the next login start from an empty state, so groups and contacts count as not yet
			// synced.
			if (EMUtils.isLoggedIn()) {
				EMChatManager.getInstance().logout();
			}
			PreferenceManager.getInstance().removeCurrentUserName();
			PreferenceManager.getInstance().removeCurrentUserInfo();
			PreferenceManager.getInstance().setGroupsSynced(false);
			PreferenceManager.getInstance().setContactSynced(false);
			// For user id 42 the username is "u42" and the password is the MD5 of "u42".
			login("u" + loginInfo.getUserId(), MD5Utils.MD5Encode("u"+loginInfo.getUserId()));
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so these
	 * cases run on the UI thread and may touch views and dialogs.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1000000000: // 登录成功
				if (mDestroyed) {
					break;
				}
				loadingDialog.dismiss();
				// The listeners are kept in fields so onDestroy can remove exactly these
				// instances.
				contactSyncListener = new ContactSyncListener();
		        contactGroupSyncListener = new ContactGroupSyncListener();
		        contactInfoSyncListener = new ContactInfoSyncListener();
		        EMUtils.getInstance().addSyncContactListener(contactSyncListener);
		        EMUtils.getInstance().addSyncGroupListener(contactGroupSyncListener);
		        EMUtils.getUserProfileManager().addSyncContactInfoListener(contactInfoSyncListener);
				registerBroadcastReceiver();
				initMomentsSetting();
				break;
			case 1000000001: // 登录失败
				loadingDialog.dismiss();
				// msg.obj carries the message text from onError, which is appended to the failure
				// string.
				mToast.setLongMsg(getString(R.string.Login_failed) + msg.obj);
				finish();
				break;
			case 1000000002: // 用户不存在，需要注册
				register();
				break;
			case 1000000003: // 注册失败
				loadingDialog.dismiss();
				mToast.setLongMsg(getString(R.string.Login_failed));
				finish();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * When there is no network it dismisses the dialog, shows an error and closes the screen
	 * without trying to log in; otherwise the login runs asynchronously and reports back only
	 * through mHandler.
	 */
	public void login(final String username,final String password) {
        if(!WebUtils.isConnected()) {
            loadingDialog.dismiss();
            mToast.setLongMsg(getString(R.string.label_network_error));
            finish();
            return;
        }else {
            // login huanxin server
            EMChatManager.getInstance().login(username, password, new EMCallBack() {
    
                @Override
                public void onSuccess() {                    
                    // save current user
                    PreferenceManager.getInstance().setCurrentUserName(username);
                    
                    // Groups and conversations are loaded into memory before success is posted, so
                    // the fragments can read them as soon as they refresh.
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    
    				EMUtils.getUserProfileManager().asyncGetCurrentUserInfo();
    				
                    EMUtils.getInstance().setGlobalListeners();
                    EMUtils.getInstance().registerGroupAndContactListener();
                    // The result is posted to the handler instead of updating views directly from
                    // the callback.
                    mHandler.sendEmptyMessage(1000000000);
                }
    
                @Override
                public void onProgress(int progress, String status) {
                    
                }
    
                @Override
                public void onError(final int code, final String message) {
                    // Only -1005 leads to account creation; any other code is reported as a login
                    // failure with its message.
                    if (code == -1005) {// 未启用聊天功能，需要先注册
                    	mHandler.sendEmptyMessage(1000000002);
                    } else {
                    	android.os.Message msg = new android.os.Message();
    					msg.what = 1000000001;
    					msg.obj = message;
    					mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }
	
	
	
	/**
	 * createAccountOnServer is a blocking call, so it runs on a new thread. On success it calls
	 * login again on the UI thread with the same derived credentials; on failure it posts code
	 * 1000000003, which closes the screen.
	 */
	public void register() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMChatManager.getInstance().createAccountOnServer("u"+loginInfo.getUserId(), MD5Utils.MD5Encode("u"+loginInfo.getUserId()));
                    runOnUiThread(new Runnable() {
                        public void run() {
                            login("u"+loginInfo.getUserId(), MD5Utils.MD5Encode("u"+loginInfo.getUserId()));
                        }
                    });
                } catch (final EaseMobException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                        	android.os.Message msg = new android.os.Message();
        					msg.what = 1000000003;
        					msg.arg1 = e.getErrorCode();
        					mHandler.sendMessage(msg);
                        }
                    });
                }
            }
        }).start();
    }
	
	/**
	 * Turns on message notification, sound, vibration and speaker in EaseModel, and blocks a
	 * chatroom owner from leaving both in the model and in the chat options.
	 */
	private void initMomentsSetting(){
		EaseModel easeModel = new EaseModel(mContext);
		easeModel.setSettingMsgNotification(true);
		easeModel.setSettingMsgSound(true);
		easeModel.setSettingMsgVibrate(true);
		easeModel.setSettingMsgSpeaker(true);
		easeModel.allowChatroomOwnerLeave(false);
		// 设置chatroomowner leave
		EMChatManager.getInstance().getChatOptions().allowChatroomOwnerLeave(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_top_reply:
			// Each switch sets the index, swaps visibility in a fresh transaction and then
			// restyles the header to match.
			currentIndex = 0;
			mManager = getSupportFragmentManager();
			mTransaction = mManager.beginTransaction();
			mTransaction.hide(mContactsFragment).show(mReplyFragment).commit();
			updateStatus();
			break;
		case R.id.tv_top_contacts:
			currentIndex = 1;
			mManager = getSupportFragmentManager();
			mTransaction = mManager.beginTransaction();
			mTransaction.hide(mReplyFragment).show(mContactsFragment).commit();
			updateStatus();
			break;
		case R.id.btn_add:
			startActivity(new Intent(mContext, AddContactActivity.class));
			break;
		}
	}
	
	/**
	 * Index 0 uses the left-highlighted background with the reply text white and hides the add
	 * button; index 1 uses the right-highlighted background with the contacts text white and shows
	 * the add button.
	 */
	private void updateStatus(){
		if (currentIndex == 0) {
			ll_top_title_middle.setBackgroundResource(R.drawable.btn_middle_top_left);
			tv_top_reply.setTextColor(getResources().getColor(R.color.white));
			tv_top_contacts.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
			btn_add.setVisibility(View.GONE);
		} else if (currentIndex == 1) {
			ll_top_title_middle.setBackgroundResource(R.drawable.btn_middle_top_right);
			tv_top_reply.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
			tv_top_contacts.setTextColor(getResources().getColor(R.color.white));
			btn_add.setVisibility(View.VISIBLE);
		}
	}
	
	
	private void searchReply(){
		
	}
	
	private void searchContacts(){
		
	}
	
	// 注册通知广播
	private void registerBroadcastReceiver() {
		// It is called only after a successful login; a contact or group change reloads whichever
		// fragment is showing.
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_contact_changed");
		intentFilter.addAction("action_group_changed");
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (currentIndex == 0) { // 消息
					if (mReplyFragment != null) {
						mReplyFragment.refresh();
					}
				} else if (currentIndex == 1) { // 联系人
					if (mContactsFragment != null) {
						mContactsFragment.refresh();
					}
				}
				// A group change also calls onResume on the GroupsActivity instance, but only when
				// that activity is on top.
				if(intent.getAction().equals("action_group_changed")){
					if (EaseCommonUtils.getTopActivity(MomentsFragmentActivity.this).equals(GroupsActivity.class.getName())) 
					    GroupsActivity.instance.onResume();
				}
			}
		};
		broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
	}
	
	private void unregisterBroadcastReceiver() {
		  // Both fields stay null when login never succeeded, so this check skips the unregister
		  // in that case.
		  if (broadcastManager != null && broadcastReceiver != null) {
			broadcastManager.unregisterReceiver(broadcastReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Events arriving while the activity is stopped are not delivered here, because onStop
		// removes the listener.
		EMChatManager.getInstance().registerEventListener(
				this,new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventConversationListChanged });
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before the listeners are removed so that a late handler success message returns
		// early.
		mDestroyed = true;
		if (contactGroupSyncListener != null) {
			EMUtils.getInstance().removeSyncGroupListener(
					contactGroupSyncListener);
		}

		if (contactSyncListener != null) {
			EMUtils.getInstance()
					.removeSyncContactListener(contactSyncListener);
		}
		if (contactInfoSyncListener != null) {
			EMUtils.getUserProfileManager().removeSyncContactInfoListener(
					contactInfoSyncListener);
		}
		
		unregisterBroadcastReceiver();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
        case EventNewMessage: {
            //获取到message
            EMMessage message = (EMMessage) event.getData();
            // 刷新ui
            EMUtils.getInstance().getNotifier().onNewMsg(message);
            refreshUIWithMessage();
            break;
        }
        case EventOfflineMessage: {
            refreshUIWithMessage();
            break;
        }
        case EventConversationListChanged:
            refreshUIWithMessage();
            break;
		default:
			break;
		}
	}
	
	/**
	 * The refresh runs on the UI thread whatever thread the event comes from, and only the
	 * fragment matching currentIndex is reloaded.
	 */
	public void refreshUIWithMessage() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (currentIndex == 0) { // 消息
					if (mReplyFragment != null) {
						mReplyFragment.refresh();
					}
				} else if (currentIndex == 1) { // 联系人
					if (mContactsFragment != null) {
						mContactsFragment.refresh();
					}
				}
			}
		});
	}
	
	/**
	 * 获取群聊信息成功或者失败的回调函数
	 *
	 */
	private class ContactGroupSyncListener implements EaseManager.DataSyncListener {
		/**
		 * After a group sync, success reloads the contacts fragment whatever tab is showing, and
		 * failure shows an error toast.
		 */
		@Override
		public void onSyncComplete(final boolean success) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (success) {
						// 联系人列表界面刷新ui
						if (mContactsFragment != null) {
							mContactsFragment.refresh();
						}
					} else {
						String s1 = getResources().getString(
								R.string.get_failed_please_check);
						mToast.setLongMsg(s1);
					}
				}
			});
		}
	}

	class ContactInfoSyncListener implements EaseManager.DataSyncListener {
		/**
		 * After a contact info sync, only success reloads the contacts fragment; a failure shows
		 * nothing.
		 */
		@Override
		public void onSyncComplete(final boolean success) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (success) {
						if (mContactsFragment != null) {
							mContactsFragment.refresh();
						}
					}
				}
			});
		}

	}

	private class ContactSyncListener implements
			EaseManager.DataSyncListener {
		/**
		 * After a contact sync, success reloads the contacts fragment whatever tab is showing, and
		 * failure shows an error toast.
		 */
		@Override
		public void onSyncComplete(final boolean success) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (success) {
						if (mContactsFragment != null) {
							mContactsFragment.refresh();
						}
					} else {
						String s1 = getResources().getString(
								R.string.get_failed_please_check);
						mToast.setLongMsg(s1);
					}
				}
			});
		}
	}

}
