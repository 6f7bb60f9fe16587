package com.beldaren.app.db;

import android.content.Context;

/**
 * 好友邀请消息 (kept in the IM database of EMStorageManager)
 */
public class InviteMessgeDao {

	public InviteMessgeDao(Context context) {
	}

	/**
	 * Removes the invite messages from the given user.
	 */
	public void deleteMessage(String username) {
		EMStorageManager.getInstance().db.delete("em_invite", "USERNAME=?", new String[] { username });
	}
}
