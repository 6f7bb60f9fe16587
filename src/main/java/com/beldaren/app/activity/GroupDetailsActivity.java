/*
 * Shows and edits one chat group, chosen by the "groupId" intent extra and loaded from the group
 * manager. The header, a grid of member names and avatars, and the controls to rename, block
 * messages, clear history, exit, dissolve, add members and remove members are all filled from that
 * group. Each server call runs on a new thread while a loading dialog is shown, then returns
 * through runOnUiThread to dismiss the dialog and update the views or show a toast. The grid's
 * adapter adds one synthetic "add" cell at the end, so the listeners compare positions with
 * getCount() - 1. A group-change listener registered in initData and removed in onDestroy closes
 * the screen when the user is removed or the group is dissolved.
 */
package com.beldaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.NetUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.EaseUser;
import com.beldaren.app.db.EMStorageManager;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.emutils.EaseGroupRemoveListener;
import com.beldaren.app.utils.emutils.views.EaseExpandGridView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.OptionsSelectPopupWindow;
import com.zcw.togglebutton.ToggleButton;
import com.zcw.togglebutton.ToggleButton.OnToggleChanged;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailsActivity extends BaseActivity implements
		OnClickListener {
	private static final String TAG = "GroupDetailsActivity";
	/**
	 * Request codes that onActivityResult switches on to pick the action to run when a child
	 * screen returns RESULT_OK.
	 */
	private static final int REQUEST_CODE_ADD_USER = 0;
	private static final int REQUEST_CODE_EXIT = 1;
	private static final int REQUEST_CODE_EXIT_DELETE = 2;
	private static final int REQUEST_CODE_EDIT_GROUPNAME = 5;
	/**
	 * Static handle to this screen; onDestroy sets it back to null.
	 */
	public static GroupDetailsActivity instance;

	private ImageView btn_back;
	private TextView groupName;
	private TextView group_id;
	private TextView groupMember;
	private EaseExpandGridView userGridview;
	private GridAdapter adapter;

	private RelativeLayout changeName;
	private ToggleButton hideMessage;
	private TextView cleanHistory;
	private TextView exitGroup;
	private TextView deleteGroup;

	private OptionsSelectPopupWindow optionSelect;
	private MyToast mToast;
	private LoadingDialog loadingDialog;
	private NoticeDialog noticeDialog;

	/**
	 * Member chosen by the last long-press, read by the popup's delete option; it starts empty, so
	 * the delete option shows an invalid-user toast if no member was chosen.
	 */
	private String deleteUserName = "";

	private EMGroup group;

	private GroupRemoveListener groupRemoveListener;

	private String groupId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The group is looked up by id; if it is not known, the activity finishes before
		// setContentView, so none of the init methods touch views or a null group.
		groupId = getIntent().getStringExtra("groupId");
		group = EMGroupManager.getInstance().getGroup(groupId);
		if (group == null) {
			finish();
			return;
		}
		setContentView(R.layout.em_activity_group_details);
		// Order matters: initListener uses the views and the popup created in initView, and
		// initData creates the adapter that the grid listeners read when they fire.
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		groupName = (TextView) findViewById(R.id.groupName);
		userGridview = (EaseExpandGridView) findViewById(R.id.gridview);
		group_id = (TextView) findViewById(R.id.group_id);
		groupMember = (TextView) findViewById(R.id.groupMember);

		changeName = (RelativeLayout) findViewById(R.id.changeName);
		hideMessage = (ToggleButton) findViewById(R.id.hideMessage);
		cleanHistory = (TextView) findViewById(R.id.cleanHistory);
		exitGroup = (TextView) findViewById(R.id.exitGroup);
		deleteGroup = (TextView) findViewById(R.id.deleteGroup);
		mToast = new MyToast(mContext);
		mToast.getMsgText().setTextColor(Color.WHITE);
		loadingDialog = new LoadingDialog(mContext);

		optionSelect = new OptionsSelectPopupWindow(mContext, screenWidth,
				screenHeight);

		initNoticeDialog();
	}

	@Override
	protected void initListener() {
		btn_back.setOnClickListener(this);
		changeName.setOnClickListener(this);
		cleanHistory.setOnClickListener(this);
		exitGroup.setOnClickListener(this);
		deleteGroup.setOnClickListener(this);

		hideMessage.setOnToggleChanged(new OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				updateToggleInfo(on);
			}
		});

		// 长按群成员，弹出操作选项
		userGridview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last position is the "add" cell, so a long-press there returns false and
				// opens no popup; any other position records that member's name and opens the
				// options popup.
				if (position != adapter.getCount() - 1) {
					deleteUserName = adapter.getItem(position);
					showOptionsSelect();
					return true;
				}
				return false;
			}

		});

		// 添加群成员，或则查看群成员信息
		userGridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The "add" cell opens the contact picker for this group; its answer comes back to
				// onActivityResult as REQUEST_CODE_ADD_USER with a "newmembers" array. Every other
				// cell opens that member's profile.
				if (position == adapter.getCount() - 1) {
					startActivityForResult(
							(new Intent(GroupDetailsActivity.this,
									GroupPickContactsActivity.class).putExtra(
									"groupId", groupId)), REQUEST_CODE_ADD_USER);

				} else {
					startActivity(new Intent(mContext, UserProfileActivity.class).putExtra("username", adapter.getItem(position))); 
				}
			}
		});

		optionSelect.setFirstSelect("删除", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removal is refused when no name was recorded or the name is the signed-in user's
				// own, and it is stopped when there is no network, before any server call is made.
				if (TextUtils.isEmpty(deleteUserName)) {
					mToast.setLongMsg("无效的用户");
				} else {
					if (EMChatManager.getInstance().getCurrentUser()
							.equals(deleteUserName)) {
						mToast.setLongMsg("无效的用户");
					} else {
						if (!NetUtils.hasNetwork(getApplicationContext())) {
							mToast.setLongMsg(R.string.network_is_not_available);
							return;
						}
						deleteMembersFromGroup(deleteUserName);
					}
				}

			}
		}, true);

		optionSelect.setSecondSelect("加入黑名单", new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		}, false);

		optionSelect.setCancel("取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
				optionSelect.dismiss();
			}
		}, true);
	}

	@Override
	protected void initData() {
		group_id.setText(groupId);
		groupName.setText(group.getGroupName());
		// The member count is shown against a fixed 200, e.g. 35 affiliations gives "35 / 200".
		groupMember.setText(group.getAffiliationsCount() + " / 200");

		// When the owner is unknown or is someone else, exit, dissolve and rename are hidden.
		if (TextUtils.isEmpty(group.getOwner())
				|| !group.getOwner().equals(
						EMChatManager.getInstance().getCurrentUser())) {
			exitGroup.setVisibility(View.GONE);
			deleteGroup.setVisibility(View.GONE);
			changeName.setVisibility(View.GONE);
		}

		// For the owner, exit is hidden and dissolve is made visible, while rename keeps its
		// layout state.
		if (EMChatManager.getInstance().getCurrentUser()
				.equals(group.getOwner())) {
			exitGroup.setVisibility(View.GONE);
			deleteGroup.setVisibility(View.VISIBLE);
		}

		groupRemoveListener = new GroupRemoveListener();
		EMGroupManager.getInstance().addGroupChangeListener(
				groupRemoveListener);

		// The adapter gets its own ArrayList copy of the members; refreshMembers later empties and
		// refills this same list.
		List<String> members = new ArrayList<String>();
		members.addAll(group.getMembers());
		adapter = new GridAdapter(GroupDetailsActivity.this,
				R.layout.item_emgrid, members);
		userGridview.setAdapter(adapter);

		refreshMembers();

		// The toggle means "receive messages", so a blocked group shows it off and an unblocked
		// one shows it on.
		if (group.isMsgBlocked()) {
			hideMessage.setToggleOff();
		} else {
			hideMessage.setToggleOn();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// 修改群名称
		case R.id.changeName:
			startActivityForResult(new Intent(GroupDetailsActivity.this,
					EditActivity.class).putExtra("data", group.getGroupName()),
					REQUEST_CODE_EDIT_GROUPNAME);
			break;
		case R.id.cleanHistory:
			noticeDialog.show();
			break;
		// 退出群
		case R.id.exitGroup:
			exitGrop();
			break;
		// 解散群
		case R.id.deleteGroup:
			deleteGrop();
			break;

		default:
			break;
		}
	}

	private void initNoticeDialog() {
		noticeDialog = new NoticeDialog(mContext);
		noticeDialog.getTitleText().setText("提示");
		noticeDialog.getMsgText().setText("请确定删除");
		noticeDialog.getCancelText().setText("取消");
		noticeDialog.setCancelListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
			}
		});

		noticeDialog.getOkText().setText("确定");
		noticeDialog.setOkListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				clearGroupHistory();
			}
		});
	}

	/**
	 * Toggling on unblocks the group and toggling off blocks it; each call runs on a new thread,
	 * and on failure the dialog is dismissed and a toast is shown.
	 */
	private void updateToggleInfo(boolean isOn) {
		if (isOn) {
			// loadingDialog is already made in initView; this check only keeps the method working
			// if it is null.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(mContext);
			}
			loadingDialog.setLoadingText(getString(R.string.Is_unblock));
			loadingDialog.show();

			new Thread(new Runnable() {
				public void run() {
					try {
						// 设置群为接受消息
						EMGroupManager.getInstance().unblockGroupMessage(
								groupId);
						runOnUiThread(new Runnable() {
							public void run() {
								loadingDialog.dismiss();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								loadingDialog.dismiss();
								mToast.setLongMsg(R.string.remove_group_of);
							}
						});
					}
				}
			}).start();
		} else {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(mContext);
			}
			loadingDialog.setLoadingText(getString(R.string.group_is_blocked));
			loadingDialog.show();

			new Thread(new Runnable() {
				public void run() {
					try {
						EMGroupManager.getInstance().blockGroupMessage(groupId);
						runOnUiThread(new Runnable() {
							public void run() {
								loadingDialog.dismiss();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								loadingDialog.dismiss();
								mToast.setLongMsg(R.string.group_of_shielding);
							}
						});
					}
				}
			}).start();
		}
	}

	private void showOptionsSelect() {
		// The popup is anchored to the bottom centre of the screen's root layout.
		optionSelect.showAtLocation((View) findViewById(R.id.ll_groupDetail),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void clearGroupHistory() {
		// Clears the stored conversation for this group on the UI thread; it is reached only
		// through the OK button of the confirm dialog.
		EMChatManager.getInstance().clearConversation(group.getGroupId());
		mToast.setLongMsg(R.string.messages_are_empty);
	}

	/**
	 * Leaves the group on a background thread. On success it reports RESULT_OK, closes this screen
	 * and also finishes the open chat screen when its static instance is set. On failure it
	 * dismisses the dialog and shows a toast.
	 */
	private void exitGrop() {
		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroupManager.getInstance().exitFromGroup(groupId);
					runOnUiThread(new Runnable() {
						public void run() {
							loadingDialog.dismiss();
							setResult(RESULT_OK);
							finish();
							if (MomentsChatActivity.activityInstance != null) {
								MomentsChatActivity.activityInstance
										.finish();
							}
						}
					});
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							loadingDialog.dismiss();
							mToast.setLongMsg(R.string.Exit_the_group_chat_failure);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Same flow as exitGrop, except that the server call both leaves and deletes the group.
	 */
	private void deleteGrop() {
		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
					runOnUiThread(new Runnable() {
						public void run() {
							loadingDialog.dismiss();
							setResult(RESULT_OK);
							finish();
							if (MomentsChatActivity.activityInstance != null) {
								MomentsChatActivity.activityInstance
										.finish();
							}
						}
					});
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							loadingDialog.dismiss();
							mToast.setLongMsg(R.string.Dissolve_group_chat_tofail);
						}
					});
				}
			}
		}).start();
	}

	private void addMembersToGroup(final String[] newmembers) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The owner adds users directly; anyone else sends invitations with a null
					// reason. Afterwards the grid and the "n / 200" count are refreshed from the
					// group object.
					if (EMChatManager.getInstance().getCurrentUser()
							.equals(group.getOwner())) {
						EMGroupManager.getInstance().addUsersToGroup(groupId,
								newmembers);
					} else {
						EMGroupManager.getInstance().inviteUser(groupId,
								newmembers, null);

					}
					runOnUiThread(new Runnable() {
						public void run() {
							refreshMembers();
							groupMember.setText(group.getAffiliationsCount()
									+ " / 200");
							loadingDialog.dismiss();
						}
					});
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							loadingDialog.dismiss();
							mToast.setLongMsg(R.string.Add_group_members_fail);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Rebuilds the adapter's list from group.getMembers(), so that removals and additions made on
	 * the server show in the grid.
	 */
	private void refreshMembers() {
		adapter.clear();
		List<String> members = new ArrayList<String>();
		members.addAll(group.getMembers());
		adapter.addAll(members);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens change nothing.
		if (resultCode != RESULT_OK) {
			return;
		}

		// Fallback creation of the dialog; each case below sets its own loading text anyway.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mContext);
			loadingDialog.setLoadingText(R.string.being_added);
		}

		switch (requestCode) {
		case REQUEST_CODE_ADD_USER:// 添加群成员
			// The picker returns the chosen user names as a String array under "newmembers".
			final String[] newmembers = data
					.getStringArrayExtra("newmembers");
			loadingDialog.setLoadingText(R.string.being_added);
			loadingDialog.show();
			addMembersToGroup(newmembers);
			break;
		case REQUEST_CODE_EXIT: // 退出群
			loadingDialog.setLoadingText(R.string.is_quit_the_group_chat);
			loadingDialog.show();
			exitGrop();
			break;
		case REQUEST_CODE_EXIT_DELETE: // 解散群
			loadingDialog.setLoadingText(R.string.chatting_is_dissolution);
			loadingDialog.show();
			deleteGrop();
			break;
		case REQUEST_CODE_EDIT_GROUPNAME: // 修改群名称
			final String returnData = data.getStringExtra("data");
			// An empty new name is ignored, with no dialog and no server call.
			if (!TextUtils.isEmpty(returnData)) {
				loadingDialog.setLoadingText(R.string.is_modify_the_group_name);
				loadingDialog.show();
				new Thread(new Runnable() {
					public void run() {
						try {
							EMGroupManager.getInstance().changeGroupName(
									groupId, returnData);
							runOnUiThread(new Runnable() {
								public void run() {
									// The label is changed only after the server accepts the new
									// name.
									groupName.setText(returnData);
									loadingDialog.dismiss();
									mToast.setLongMsg(R.string.Modify_the_group_name_successful);
								}
							});
						} catch (EaseMobException e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									loadingDialog.dismiss();
									mToast.setLongMsg(R.string.change_the_group_name_failed_please);
								}
							});
						}
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK to the caller before closing.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Closes this screen when the user is removed from, or the group is dissolved for, the group
	 * shown here; events for other group ids are ignored.
	 */
	private class GroupRemoveListener extends EaseGroupRemoveListener {
		@Override
		public void onUserRemoved(String groupId, String groupName) {
			if (GroupDetailsActivity.this.groupId.equals(groupId)) {
				finish();
			}
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			// 群被解散
			if (GroupDetailsActivity.this.groupId.equals(groupId)) {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where onCreate finished early for an unknown group and
		// initData never registered the listener.
		if (groupRemoveListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(
					groupRemoveListener);
		}
		instance = null;
	}

	/**
	 * Grid adapter over the member name list, with one extra trailing "add" cell. Names come from
	 * stored user info, and avatars load through the shared image loader.
	 */
	private class GridAdapter extends ArrayAdapter<String> {
		private ImageLoader imageLoader;
		private List<String> objects;
		private int res;
		private DisplayImageOptions options;
		private Drawable defaultDrawable;

		public GridAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			this.objects = objects;
			res = textViewResourceId;
			imageLoader = ImageLoader.getInstance();
			options = ImageOptionUtils.getBaseImageOptions();
			defaultDrawable = new ColorDrawable(context.getResources().getColor(R.color.page_bg));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Standard view-holder reuse: new cells are inflated and tagged, and recycled cells
			// read their holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(res,
						null);
				holder.rl_emgrid = (RelativeLayout) convertView
						.findViewById(R.id.rl_emgrid);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_avatar);
				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Add-cell branch. It is made INVISIBLE, keeping its space, when the group disallows
			// invites and the user is not the owner. Because cells are recycled, the member branch
			// below must set visibility back to VISIBLE.
			if (position == getCount() - 1) {
				// 设置成+样式
				holder.textView.setText("");
				holder.textView.setVisibility(View.GONE);
				holder.imageView
						.setImageDrawable(getContext().getResources()
								.getDrawable(R.drawable.btn_tianjiatupian));
				if (!group.isAllowInvites()
						&& !EMChatManager.getInstance().getCurrentUser()
								.equals(group.getOwner())) {
					holder.imageView.setVisibility(View.INVISIBLE);
				}
			} else {
				String username = getItem(position);
				holder.textView.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.VISIBLE);
				// The placeholder colour is set first, so a recycled cell does not keep the
				// previous member's avatar while the new one loads.
				holder.imageView.setImageDrawable(defaultDrawable);
				EaseUser user = EMStorageManager.getInstance().getUserInfo(username);
				if(user != null){
					// The real name is shown when present, otherwise the username. With no stored
					// user info, the text is left as it was.
					if(!TextUtils.isEmpty(user.getRealName())){
						holder.textView.setText(user.getRealName());
					}else{
						holder.textView.setText(user.getUsername());
					}
					if(!TextUtils.isEmpty(user.getAvatarUrl())){
						// 显示图片
						imageLoader.displayImage(user.getAvatarUrl(), holder.imageView, options, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
								
							}
							
							@Override
							public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
								
							}
							
							@Override
							public void onLoadingComplete(String arg0, View view, Bitmap bitmap) {
								((ImageView)view).setImageBitmap(bitmap);
							}
							
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
								
							}
						});
					}
				}
			}

			return convertView;
		}

		@Override
		public int getCount() {
			// Adds the "add" cell only when there is at least one member; e.g. 3 members give 4
			// cells, where positions 0 to 2 are names and 3 is the add cell, while 0 members give
			// 0 cells.
			return super.getCount() == 0 ? 0 : super.getCount() + 1;
		}
	}

	private static class ViewHolder {
		ImageView imageView;
		TextView textView;
		RelativeLayout rl_emgrid;
	}

	// 移除群成员
	private void deleteMembersFromGroup(final String username) {
		// Removes one member on a background thread; on success it refreshes the grid and the "n /
		// 200" count, and on failure it shows a delete-failed toast.
		loadingDialog.show();

		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroupManager.getInstance().removeUserFromGroup(groupId,
							username);
					runOnUiThread(new Runnable() {
						public void run() {
							loadingDialog.dismiss();
							refreshMembers();
							groupMember.setText(group
									.getAffiliationsCount() + " / 200");
						}
					});
				} catch (final Exception e) {
					loadingDialog.dismiss();
					runOnUiThread(new Runnable() {
						public void run() {
							mToast.setLongMsg(R.string.Delete_failed);
						}
					});

				}
			}
		}).start();
	}
}
