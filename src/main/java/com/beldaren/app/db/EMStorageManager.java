/*
 * Opens a private SQLite file for IM contacts and invite messages, creating both tables if they
 * are missing, and shares it through a lazily built singleton. Contacts are keyed by USERNAME, so
 * saving a name that already exists replaces the whole row. The handle db is package-visible, so
 * other classes in this package run their own statements on it.
 */
package com.beldaren.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.EaseUser;

/**
 * 环信联系人存储 (IM contacts and invite messages, in their own database file)
 */
public class EMStorageManager {
	private static EMStorageManager instance;
	final SQLiteDatabase db;

	private EMStorageManager(Context context) {
		db = context.openOrCreateDatabase("beldaren_em.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS em_contact (USERNAME TEXT PRIMARY KEY, NICKNAME TEXT, REALNAME TEXT, AVATAR TEXT, INITIAL TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS em_invite (USERNAME TEXT, REASON TEXT)");
	}

	/**
	 * Synchronized, so two threads cannot each build an instance and open the file twice;
	 * BeldaRenApplication.applicationContext must already be set.
	 */
	public static synchronized EMStorageManager getInstance() {
		if (instance == null) {
			instance = new EMStorageManager(BeldaRenApplication.applicationContext);
		}
		return instance;
	}

	/**
	 * @return the stored contact, or null when there is none
	 */
	public EaseUser getUserInfo(String username) {
		Cursor cursor = db.rawQuery("SELECT * FROM em_contact WHERE USERNAME=?", new String[] { username });
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			EaseUser user = new EaseUser();
			user.setUsername(username);
			user.setNickName(cursor.getString(cursor.getColumnIndex("NICKNAME")));
			user.setRealName(cursor.getString(cursor.getColumnIndex("REALNAME")));
			user.setAvatarUrl(cursor.getString(cursor.getColumnIndex("AVATAR")));
			user.setInitialLetter(cursor.getString(cursor.getColumnIndex("INITIAL")));
			return user;
		} finally {
			// The cursor is closed on every path, including the early return of null.
			cursor.close();
		}
	}

	public void saveContact(EaseUser user) {
		ContentValues values = new ContentValues();
		values.put("USERNAME", user.getUsername());
		values.put("NICKNAME", user.getNickName());
		values.put("REALNAME", user.getRealName());
		values.put("AVATAR", user.getAvatarUrl());
		values.put("INITIAL", user.getInitialLetter());
		// With CONFLICT_REPLACE, an existing row with the same USERNAME is deleted and this row is
		// inserted, so any getter that returns null overwrites the stored value with NULL.
		db.insertWithOnConflict("em_contact", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteContact(String username) {
		// Deletes only the contact row; invite rows for the same name stay.
		db.delete("em_contact", "USERNAME=?", new String[] { username });
	}
}
