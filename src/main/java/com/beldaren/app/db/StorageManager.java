/*
 * Wraps the app's local SQLite tables behind one shared instance: download records, the login
 * record, hospital, district, disease and enum reference data, and certification data. Every
 * instance method follows the same cycle. initDB opens the handle through the database manager,
 * using the context saved by getInstance. The method then runs its query or write, and closeDB
 * closes and forgets both the handle and the manager, so the next call starts afresh. Because db,
 * manager and mContext are static, getInstance must be called before any other method, and every
 * caller works through the same handle.
 */
package com.beldaren.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beldaren.app.beans.BasicDataDiseaseBean;
import com.beldaren.app.beans.BasicDataDistrictBean;
import com.beldaren.app.beans.BasicDataHospitalBean;
import com.beldaren.app.beans.BasicDataSystemEnumsBean;
import com.beldaren.app.beans.CertificationInfo;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.DistrictInfo;
import com.beldaren.app.beans.HospitalInfo;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.WFMyDownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state of its own; all storage lives in the static fields below, so every
 * reference obtained from getInstance works on the same handle and manager.
 */
public class StorageManager {
	/**
	 * Created lazily on the first getInstance call and returned unchanged on every later call.
	 */
	private static StorageManager mStorageManager = null;
	/**
	 * Handle used by every query. initDB assigns it at the start of each method and closeDB sets
	 * it back to null, so it is only usable between those two calls.
	 */
	private static SQLiteDatabase db = null;
	/**
	 * Source of db. closeDB nulls it, so each method's initDB call constructs a fresh
	 * BeldaRenDBManager from mContext.
	 */
	private static BeldaRenDBManager manager = null;
	/**
	 * Context from the most recent getInstance call. Every instance method passes it to initDB, so
	 * it must be set before any of them runs.
	 */
	private static Context mContext = null;

	/**
	 * Private, so getInstance is the only way to obtain the instance.
	 */
	private StorageManager() {

	}

	/**
	 * <p>
	 * 实列化本地存储管理器
	 * </p>
	 */
	public static StorageManager getInstance(Context context) {
		// Only the first call creates the object; later calls reuse it whatever context they pass.
		if (mStorageManager == null) {
			mStorageManager = new StorageManager();
		}
		// Opens the handle with the argument before mContext is replaced, so each getInstance call
		// also leaves db open until the next method's closeDB.
		initDB(context);
		mContext = context;
		return mStorageManager;
	}

	/**
	 * Reuses manager when present and otherwise builds one, then asks it for the database every
	 * time. Calling this twice without closeDB in between therefore keeps the same manager.
	 */
	private static void initDB(Context context) {
		if (manager == null) {
			manager = new BeldaRenDBManager(context);
		}
		db = manager.getDatabase();
	}

	/**
	 * Closes through the manager first and then the handle itself, and nulls both so the next
	 * initDB must reconnect. An exception while closing is printed and swallowed; if it happens
	 * before the nulling, both fields keep their old values.
	 */
	private void closeDB() {
		try {
			if (manager != null) {
				manager.closeDatabase();
			}
			if (db != null) {
				db.close();
			}
			manager = null;
			db = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the Message handed to a caller's Handler. obj keeps its default of null when no
	 * payload is given, so the what code is then the only signal the receiver gets.
	 */
	public static Message createMsg(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		if (obj != null)
			msg.obj = obj;
		return msg;
	}

	/**
	 * 获取用户的云维方下载列表信息
	 * 
	 * @param userId
	 *            用户id
	 * @param handler
	 *            请求句柄
	 */
	public void getMyWFDownload(String userId, Handler handler) {
		// Reopens db with the saved context, because the previous method call closed it.
		initDB(mContext);
		List<WFMyDownloadInfo> list = new ArrayList<WFMyDownloadInfo>();
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			// The user id is bound as a parameter rather than pasted into the SQL; rows come back
			// ordered by the stored DOWNLOAD_TIME value, highest first.
			sql.append("SELECT * FROM beldaren_wfdownload WHERE USER_ID=?"
					+ " ORDER BY DOWNLOAD_TIME DESC");
			// Prints the full SQL text to standard output on every call.
			System.out.println("sql===" + sql.toString());
			cursor = db.rawQuery(sql.toString(), new String[] { userId });
			// Positions the cursor on the first row; the loop below then copies every row except
			// the last one.
			cursor.moveToFirst();
			// The loop stops as soon as the cursor sits on the last row, without reading it, so
			// the block after the loop adds that final row. With three rows, the loop adds rows
			// one and two and the tail adds row three, keeping the newest-first order.
			while (!cursor.isLast()) {
				WFMyDownloadInfo info = new WFMyDownloadInfo();
				info.setDownloadId(cursor.getInt(cursor
						.getColumnIndex("DOWNLOAD_ID")));
				info.setFileName(cursor.getString(cursor
						.getColumnIndex("FILE_NAME")));
				info.setArticleId(cursor.getString(cursor
						.getColumnIndex("ARTICLE_ID")));
				info.setArticleTitle(cursor.getString(cursor
						.getColumnIndex("ARTICLE_TITLE")));
				info.setDownloadTime((cursor.getString(cursor
						.getColumnIndex("DOWNLOAD_TIME"))));
				info.setUserId(cursor.getString(cursor
						.getColumnIndex("USER_ID")));

				list.add(info);
				cursor.moveToNext();
			}

			// Reads the row the loop stopped on, which is the last row of the result.
			WFMyDownloadInfo info = new WFMyDownloadInfo();
			info.setDownloadId(cursor.getInt(cursor
					.getColumnIndex("DOWNLOAD_ID")));
			info.setFileName(cursor.getString(cursor
					.getColumnIndex("FILE_NAME")));
			info.setArticleId(cursor.getString(cursor
					.getColumnIndex("ARTICLE_ID")));
			info.setArticleTitle(cursor.getString(cursor
					.getColumnIndex("ARTICLE_TITLE")));
			info.setDownloadTime((cursor.getString(cursor
					.getColumnIndex("DOWNLOAD_TIME"))));
			info.setUserId(cursor.getString(cursor
					.getColumnIndex("USER_ID")));

			list.add(info);
			cursor.close();
		} catch (Exception e) {
			// On any exception the caller's handler gets what=6 with no payload and the method
			// returns early; finally still closes the cursor and database first.
			e.printStackTrace();
			// 加载失败
			handler.sendMessage(StorageManager.createMsg(6, null));
			return;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// closeDB runs on both paths, so on success the database is already closed when the
			// list is sent with what=5.
			closeDB();
		}
		// 加载成功
		handler.sendMessage(StorageManager.createMsg(5, list));
	}

	/**
	 * 获取用户的云维方下载信息
	 * 
	 * @param userId
	 *            用户id
	 * @param article_id
	 *            文章id
	 */
	public WFMyDownloadInfo getWFDownload(String userId, String article_id) {
		// Returns the first download row for this user and article. Any exception while reading
		// gives null, including the case where no row matches and the first getInt has no row to
		// read.
		initDB(mContext);
		WFMyDownloadInfo info = new WFMyDownloadInfo();
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_wfdownload WHERE USER_ID=?"
					+ " AND ARTICLE_ID=?" + " limit 0,1");
			cursor = db.rawQuery(sql.toString(), new String[] {
					userId, article_id });
			cursor.moveToFirst();
			info.setDownloadId(cursor.getInt(cursor
					.getColumnIndex("DOWNLOAD_ID")));
			info.setFileName(cursor.getString(cursor
					.getColumnIndex("FILE_NAME")));
			info.setArticleId(cursor.getString(cursor
					.getColumnIndex("ARTICLE_ID")));
			info.setArticleTitle(cursor.getString(cursor
					.getColumnIndex("ARTICLE_TITLE")));
			info.setDownloadTime((cursor.getString(cursor
					.getColumnIndex("DOWNLOAD_TIME"))));
			info.setUserId(cursor.getString(cursor
					.getColumnIndex("USER_ID")));

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return info;
	}

	/**
	 * 新增一个用户的云维芳下载信息
	 * 
	 * @param wfDownloadInfo
	 *            下载信息详情
	 */
	public int insertWFDownloadInfo(WFMyDownloadInfo wfDownloadInfo) {
		// DOWNLOAD_ID is not put, so the table assigns it. The return value is the new row id, or
		// -1 when SQLiteDatabase.insert fails.
		initDB(mContext);
		ContentValues values = new ContentValues();
		values.put("FILE_NAME", wfDownloadInfo.getFileName());
		values.put("ARTICLE_ID",
				wfDownloadInfo.getArticleId());
		values.put("ARTICLE_TITLE",
				wfDownloadInfo.getArticleTitle());
		values.put("DOWNLOAD_TIME",
				wfDownloadInfo.getDownloadTime());
		values.put("USER_ID", wfDownloadInfo.getUserId());
		long rowId = db.insert("beldaren_wfdownload", null, values);
		closeDB();
		// Converts the long row id to int through its decimal text: 42L becomes "42" and then 42,
		// and -1 stays -1. An id above Integer.MAX_VALUE makes Integer.valueOf throw
		// NumberFormatException, which reaches the caller after closeDB has already run.
		return Integer.valueOf(rowId + "");
	}

	/**
	 * 删除一个用户的云维芳下载信息
	 * 
	 * @param wfDownloadInfo
	 *            下载信息
	 */
	public int deleteWFDownloadInfo(WFMyDownloadInfo wfDownloadInfo) {
		initDB(mContext);
		// Matches on both article id and user id, so the same article stored under another user is
		// left alone. Returns the number of rows removed, 0 when none match.
		int rowNum = db.delete("beldaren_wfdownload", " ARTICLE_ID=?"
				+ " AND USER_ID=? ", new String[] {
				wfDownloadInfo.getArticleId(), wfDownloadInfo.getUserId() });
		closeDB();
		return rowNum;
	}

	/**
	 * 删除一个用户的所有云维芳下载信息
	 * 
	 * @param userId
	 *            用户id
	 */
	public int dropWFDownloadInfo(String userId) {
		initDB(mContext);
		// Removes every download row belonging to one user and returns how many were removed.
		int rowNum = db.delete("beldaren_wfdownload", " USER_ID=? ",
				new String[] { userId });
		closeDB();
		return rowNum;
	}

	/**
	 * 删除所有云维芳下载信息
	 */
	public int dropWFDownloadInfo() {
		initDB(mContext);
		// A null where clause deletes every row whatever the user; the return value is the count
		// removed.
		int rowNum = db.delete("beldaren_wfdownload", null, null);
		closeDB();
		return rowNum;
	}

	/**
	 * 存储用户登录信息
	 * 
	 * @param userLoginInfo
	 *            用户的登录信息
	 */
	public long insertUserLoginInfo(LoginInfo userLoginInfo) {
		// Adds a new row rather than replacing one. getUserLoginInfo reads only the first row the
		// table returns, so a second insert without deleteUserLoginInfo leaves that method reading
		// whichever row SQLite yields first.
		initDB(mContext);
		ContentValues values = new ContentValues();
		values.put("TOKEN", userLoginInfo.getToken());
		values.put("USERID", userLoginInfo.getUserId());
		values.put("USERNAME", userLoginInfo.getUserName());
		values.put("NICKNAME", userLoginInfo.getNickname());
		values.put("USERHEADERIMAGEURL",
				userLoginInfo.getUserHeaderImageUrl());
		// Booleans are stored as 1 or 0. getUserLoginInfo turns them back with == 1, so any other
		// stored value reads as false.
		values.put("ISSIGN", userLoginInfo.isIsSign() ? 1 : 0);
		values.put("ISAUTHENTICATION",
				userLoginInfo.isIsAuthentication() ? 1 : 0);
		values.put("WORKROOMTYPEID",
				userLoginInfo.getWorkRoomTypeId());
		values.put("WORKROOMAUDITID",
				userLoginInfo.getWorkRoomAuditId());
		values.put("INTRODUCERCODE",
				userLoginInfo.getIntroducerCode());
		values.put("HOSPITALID", userLoginInfo.getHospitalId());
		values.put("SUBJECTID", userLoginInfo.getSubjectId());
		values.put("SECDATA", userLoginInfo.getSecdata());
		values.put("YUNXINUSERNAME",
				userLoginInfo.getYunXinUserName());
		values.put("YUNXINTOKEN", userLoginInfo.getYunXinToken());
		values.put("WORKROOMID", userLoginInfo.getWorkRoomId());
		// Returns the new row id, or -1 when the insert fails.
		long rowId = db.insert("beldaren_userlogin", null, values);
		closeDB();
		return rowId;
	}

	/**
	 * 提取用户登录信息
	 * 
	 * @return 用户的登录信息
	 */
	public LoginInfo getUserLoginInfo() {
		// Stays null when the table is empty, because moveToFirst then returns false and no object
		// is built.
		LoginInfo userLoginInfo = null;
		initDB(mContext);
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_userlogin");
			// No WHERE clause: the first row of the table is the one copied.
			cursor = db.rawQuery(sql.toString(), null);
			if (cursor.moveToFirst()) {
				userLoginInfo = new LoginInfo();
				userLoginInfo.setToken(cursor.getString(cursor
						.getColumnIndex("TOKEN")));
				userLoginInfo.setUserId(cursor.getString(cursor
						.getColumnIndex("USERID")));
				userLoginInfo.setUserName(cursor.getString(cursor
						.getColumnIndex("USERNAME")));
				userLoginInfo.setNickname(cursor.getString(cursor
						.getColumnIndex("NICKNAME")));
				userLoginInfo.setUserHeaderImageUrl(cursor.getString(cursor
						.getColumnIndex("USERHEADERIMAGEURL")));
				userLoginInfo.setIsSign(cursor.getInt(cursor
						.getColumnIndex("ISSIGN")) == 1);
				userLoginInfo.setIsAuthentication(cursor.getInt(cursor
						.getColumnIndex("ISAUTHENTICATION")) == 1);
				userLoginInfo.setWorkRoomTypeId(cursor.getInt(cursor
						.getColumnIndex("WORKROOMTYPEID")));
				userLoginInfo.setWorkRoomId(cursor.getInt(cursor
						.getColumnIndex("WORKROOMID")));
				userLoginInfo.setWorkRoomAuditId(cursor.getInt(cursor
						.getColumnIndex("WORKROOMAUDITID")));
				userLoginInfo.setIntroducerCode(cursor.getString(cursor
						.getColumnIndex("INTRODUCERCODE")));
				userLoginInfo.setHospitalId(cursor.getString(cursor
						.getColumnIndex("HOSPITALID")));
				userLoginInfo.setSubjectId(cursor.getString(cursor
						.getColumnIndex("SUBJECTID")));
				userLoginInfo.setSecdata(cursor.getString(cursor
						.getColumnIndex("SECDATA")));
				userLoginInfo.setYunXinUserName(cursor.getString(cursor
						.getColumnIndex("YUNXINUSERNAME")));
				userLoginInfo.setYunXinToken(cursor.getString(cursor
						.getColumnIndex("YUNXINTOKEN")));
			}
		} catch (Exception e) {
			// Any exception while reading gives null, the same value as an empty table, and
			// nothing is printed.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}

		return userLoginInfo;
	}

	/**
	 * 更新用户登录信息
	 * 
	 * @param userLoginInfo
	 *            用户的登录信息
	 */
	public int updateUserLoginInfo(LoginInfo userLoginInfo) {
		// Rewrites every column of the rows whose USERID equals the bean's user id, including
		// USERID itself with the same value. Returns the number of rows changed, so 0 means no
		// stored row had that id; nothing is inserted in that case.
		initDB(mContext);
		ContentValues values = new ContentValues();
		values.put("TOKEN", userLoginInfo.getToken());
		values.put("USERID", userLoginInfo.getUserId());
		values.put("USERNAME", userLoginInfo.getUserName());
		values.put("NICKNAME", userLoginInfo.getNickname());
		values.put("USERHEADERIMAGEURL",
				userLoginInfo.getUserHeaderImageUrl());
		values.put("ISSIGN", userLoginInfo.isIsSign() ? 1 : 0);
		values.put("ISAUTHENTICATION", userLoginInfo
				.isIsAuthentication() ? 1 : 0);
		values.put("WORKROOMTYPEID",
				userLoginInfo.getWorkRoomTypeId());
		values.put("WORKROOMAUDITID",
				userLoginInfo.getWorkRoomAuditId());
		values.put("INTRODUCERCODE",
				userLoginInfo.getIntroducerCode());
		values.put("HOSPITALID", userLoginInfo.getHospitalId());
		values.put("SUBJECTID", userLoginInfo.getSubjectId());
		values.put("SECDATA", userLoginInfo.getSecdata());
		values.put("YUNXINUSERNAME",
				userLoginInfo.getYunXinUserName());
		values.put("YUNXINTOKEN", userLoginInfo.getYunXinToken());
		values.put("WORKROOMID", userLoginInfo.getWorkRoomId());
		int rowId = db.update("beldaren_userlogin", values, " USERID=? ",
				new String[] { userLoginInfo.getUserId() });
		closeDB();
		return rowId;
	}

	/**
	 * 删除用户登录信息
	 */
	public int deleteUserLoginInfo() {
		initDB(mContext);
		// Clears the whole table, since the where clause is null.
		int rowNum = db.delete("beldaren_userlogin", null, null);
		closeDB();
		return rowNum;
	}

	/**
	 * 删除医院信息
	 */
	public int deleteBasicDataHospital() {
		initDB(mContext);
		// Removes every hospital row, flagged deleted or not, and returns the count.
		int rowNum = db.delete("beldaren_basic_hospital", null, null);
		closeDB();
		return rowNum;
	}

	/**
	 * 存储医院信息
	 * 
	 * @param Hospitals
	 *            医院列表
	 */
	public void insertBasicDataHospital(List<BasicDataHospitalBean> Hospitals) {
		// A null or empty list opens and closes the database without writing anything.
		initDB(mContext);
		if (Hospitals == null || Hospitals.size() <= 0) {
			closeDB();
			return;
		}
		// Grouping the inserts in one transaction commits them together at endTransaction instead
		// of once per row.
		db.beginTransaction(); // 手动设置开始事务
		for (BasicDataHospitalBean info : Hospitals) {
			ContentValues values = new ContentValues();
			values.put("Id", info.getId());
			values.put("NAME", info.getName());
			values.put("ADDRESS", info.getAddress());
			values.put("DISTRICTID", info.getDistrictId());
			// Stored as 1 or 0; every hospital query below keeps only rows with 0.
			values.put("DELETED", info.getDeleted() ? 1 : 0);
			values.put("SECDATA", info.getSecdata());
			// SQLiteDatabase.insert returns -1 instead of throwing when a row fails a constraint,
			// and the result is ignored here. Such a row is skipped while the rest of the batch
			// still commits.
			db.insert("beldaren_basic_hospital", null, values);
		}
		db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		db.endTransaction(); // 处理完成
		closeDB();
	}

	/**
	 * 更新医院信息
	 * 
	 * @param Hospitals
	 *            医院列表
	 */
	public void updateBasicDataHospital(List<BasicDataHospitalBean> Hospitals) {
		// Same flow as insertBasicDataHospital, but each row goes through insertWithOnConflict, so
		// an incoming row that clashes with a stored one replaces it instead of being skipped.
		initDB(mContext);
		if (Hospitals == null || Hospitals.size() <= 0) {
			closeDB();
			return;
		}
		db.beginTransaction(); // 手动设置开始事务
		for (BasicDataHospitalBean info : Hospitals) {
			ContentValues values = new ContentValues();
			values.put("Id", info.getId());
			values.put("NAME", info.getName());
			values.put("ADDRESS", info.getAddress());
			values.put("DISTRICTID", info.getDistrictId());
			values.put("DELETED", info.getDeleted() ? 1 : 0);
			values.put("SECDATA", info.getSecdata());
			// 5 is the value of SQLiteDatabase.CONFLICT_REPLACE: when a row violates a uniqueness
			// constraint, the stored conflicting row is removed and this one inserted.
			db.insertWithOnConflict("beldaren_basic_hospital", null, values, 5);
		}
		db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		db.endTransaction(); // 处理完成
		closeDB();
	}

	/**
	 * 删除区域信息
	 */
	public int deleteBasicDataDistrict() {
		initDB(mContext);
		// Removes every district row and returns the count.
		int rowNum = db.delete("beldaren_basic_district", null, null);
		closeDB();
		return rowNum;
	}

	/**
	 * 存储区域信息
	 * 
	 * @param Districts
	 *            区域信息列表
	 */
	public void insertBasicDataDistrict(List<BasicDataDistrictBean> Districts) {
		// Same batch pattern as the hospital insert. The PARENTID, LEVEL and FULLNAME values
		// written here are what findAllProvinces, findAllDistricts, findAllHospitalInfosById and
		// findDistrictIdByName filter on.
		initDB(mContext);
		if (Districts == null || Districts.size() <= 0) {
			closeDB();
			return;
		}
		db.beginTransaction(); // 手动设置开始事务
		for (BasicDataDistrictBean info : Districts) {
			ContentValues values = new ContentValues();
			values.put("Id", info.getId());
			values.put("NAME", info.getName());
			values.put("PARENTID", info.getParentId());
			values.put("LEVEL", info.getLevel());
			values.put("FULLNAME", info.getFullName());
			values.put("FULLIDPATH", info.getFullIdPath());
			values.put("DELETED", info.getDeleted() ? 1 : 0);
			values.put("SECDATA", info.getSecdata());
			db.insert("beldaren_basic_district", null, values);
		}
		db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		db.endTransaction(); // 处理完成
		closeDB();
	}

	/**
	 * 更新区域信息
	 * 
	 * @param Districts
	 *            区域信息列表
	 */
	public void upadteBasicDataDistrict(List<BasicDataDistrictBean> Districts) {
		// Replace-on-conflict counterpart of insertBasicDataDistrict, using the same conflict mode
		// 5 as updateBasicDataHospital.
		initDB(mContext);
		if (Districts == null || Districts.size() <= 0) {
			closeDB();
			return;
		}
		db.beginTransaction(); // 手动设置开始事务
		for (BasicDataDistrictBean info : Districts) {
			ContentValues values = new ContentValues();
			values.put("Id", info.getId());
			values.put("NAME", info.getName());
			values.put("PARENTID", info.getParentId());
			values.put("LEVEL", info.getLevel());
			values.put("FULLNAME", info.getFullName());
			values.put("FULLIDPATH", info.getFullIdPath());
			values.put("DELETED", info.getDeleted() ? 1 : 0);
			values.put("SECDATA", info.getSecdata());
			db.insertWithOnConflict("beldaren_basic_district", null, values, 5);
		}
		db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		db.endTransaction(); // 处理完成
		closeDB();
	}

	/**
	 * 删除疾病信息
	 */
	public int deleteBasicDataDisease() {
		initDB(mContext);
		// Removes every disease row and returns the count.
		int rowNum = db.delete("beldaren_basic_disease", null, null);
		closeDB();
		return rowNum;
	}

	/**
	 * 存储疾病信息
	 * 
	 * @param Diseases
	 *            疾病列表
	 */
	public void insertBasicDataDisease(List<BasicDataDiseaseBean> Diseases) {
		// Same batch pattern. SUBJECTNAME is written onto each disease row, and
		// findSubjectNameById later reads subject names from there.
		initDB(mContext);
		if (Diseases == null || Diseases.size() <= 0) {
			closeDB();
			return;
		}
		db.beginTransaction(); // 手动设置开始事务
		for (BasicDataDiseaseBean info : Diseases) {
			ContentValues values = new ContentValues();
			values.put("Id", info.getId());
			values.put("NAME", info.getName());
			values.put("SUBJECTID", info.getSubjectId());
			values.put("SUBJECTNAME", info.getSubjectName());
			values.put("DELETED", info.getDeleted() ? 1 : 0);
			values.put("SECDATA", info.getSecdata());
			db.insert("beldaren_basic_disease", null, values);
		}
		db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		db.endTransaction(); // 处理完成
		closeDB();
	}

	/**
	 * 更新疾病信息
	 * 
	 * @param Diseases
	 *            疾病列表
	 */
	public void updateBasicDataDisease(List<BasicDataDiseaseBean> Diseases) {
		// Replace-on-conflict counterpart of insertBasicDataDisease, again with conflict mode 5.
		initDB(mContext);
		if (Diseases == null || Diseases.size() <= 0) {
			closeDB();
			return;
		}
		db.beginTransaction(); // 手动设置开始事务
		for (BasicDataDiseaseBean info : Diseases) {
			ContentValues values = new ContentValues();
			values.put("Id", info.getId());
			values.put("NAME", info.getName());
			values.put("SUBJECTID", info.getSubjectId());
			values.put("SUBJECTNAME", info.getSubjectName());
			values.put("DELETED", info.getDeleted() ? 1 : 0);
			values.put("SECDATA", info.getSecdata());
			db.insertWithOnConflict("beldaren_basic_disease", null, values, 5);
		}
		db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		db.endTransaction(); // 处理完成
		closeDB();
	}

	/**
	 * 删除个人信息枚举信息
	 */
	public int deleteBasicDataSystemenums() {
		initDB(mContext);
		// Removes every enum row and returns the count.
		int rowNum = db.delete("beldaren_basic_systemenums", null, null);
		closeDB();
		return rowNum;
	}

	/**
	 * 存储个人信息枚举信息
	 * 
	 * @param SystemEnums
	 *            枚举列表
	 */
	public void insertBasicDataSystemenums(
			List<BasicDataSystemEnumsBean> SystemEnums) {
		// Column names here are mixed case (EnumName, ParentId, Level, Sort, Secdata). SQLite
		// matches column names without regard to case, so the later queries that say PARENTID
		// reach the same column.
		initDB(mContext);
		if (SystemEnums == null || SystemEnums.size() <= 0) {
			closeDB();
			return;
		}
		db.beginTransaction(); // 手动设置开始事务
		for (BasicDataSystemEnumsBean info : SystemEnums) {
			ContentValues values = new ContentValues();
			values.put("Id", info.getId());
			values.put("EnumName", info.getEnumName());
			values.put("ParentId", info.getParentId());
			values.put("Level", info.getLevel());
			values.put("Sort", info.getSort());
			// DELETED takes its value from getShowInAPP, 1 when true and 0 when false. The enum
			// queries below return only rows stored with 0.
			values.put("DELETED", info.getShowInAPP() ? 1
					: 0);
			values.put("Secdata", info.getSecdata());
			db.insert("beldaren_basic_systemenums", null, values);
		}
		db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		db.endTransaction(); // 处理完成
		closeDB();
	}

	/**
	 * 更新个人信息枚举信息
	 * 
	 * @param SystemEnums
	 *            枚举列表
	 */
	public void updateBasicDataSystemenums(
			List<BasicDataSystemEnumsBean> SystemEnums) {
		// Replace-on-conflict counterpart of insertBasicDataSystemenums, with the same column
		// mapping.
		initDB(mContext);
		if (SystemEnums == null || SystemEnums.size() <= 0) {
			closeDB();
			return;
		}
		db.beginTransaction(); // 手动设置开始事务
		for (BasicDataSystemEnumsBean info : SystemEnums) {
			ContentValues values = new ContentValues();
			values.put("Id", info.getId());
			values.put("EnumName", info.getEnumName());
			values.put("ParentId", info.getParentId());
			values.put("Level", info.getLevel());
			values.put("Sort", info.getSort());
			values.put("DELETED", info.getShowInAPP() ? 1
					: 0);
			values.put("Secdata", info.getSecdata());
			db.insertWithOnConflict("beldaren_basic_systemenums", null, values, 5);
		}
		db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		db.endTransaction(); // 处理完成
		closeDB();
	}

	/**
	 * 查询所有医院信息列表
	 * 
	 * @return 所有医院数据信息列表
	 */
	public ArrayList<HospitalInfo> findAllHospitalInfos() {
		// Lists every hospital not flagged deleted, copying only Id, NAME and ADDRESS. An
		// exception is printed and the rows collected so far are returned, so the result is never
		// null.
		initDB(mContext);
		Cursor cursor = null;
		ArrayList<HospitalInfo> list = new ArrayList<HospitalInfo>();
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_hospital WHERE DELETED=0");
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			// Same last-row pattern as getMyWFDownload: the loop copies all rows but the last, and
			// the block after it copies the last.
			while (!cursor.isLast()) {
				HospitalInfo info = new HospitalInfo();
				info.setId(cursor.getString(cursor
						.getColumnIndex("Id")));
				info.setName(cursor.getString(cursor
						.getColumnIndex("NAME")));
				info.setAddress(cursor.getString(cursor
						.getColumnIndex("ADDRESS")));

				list.add(info);
				cursor.moveToNext();
			}

			HospitalInfo info = new HospitalInfo();
			info.setId(cursor.getString(cursor
					.getColumnIndex("Id")));
			info.setName(cursor.getString(cursor
					.getColumnIndex("NAME")));
			info.setAddress(cursor.getString(cursor
					.getColumnIndex("ADDRESS")));
			list.add(info);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return list;
	}

	/**
	 * 查询某个省区下医院信息列表
	 * 
	 * @param districtInfo
	 *            区域信息
	 * @return 医院数据信息列表
	 */
	public ArrayList<HospitalInfo> findAllHospitalInfosById(
			DistrictInfo districtInfo) {
		// Returns null for an empty district id or on any exception, otherwise the matching
		// non-deleted hospitals.
		initDB(mContext);
		ArrayList<HospitalInfo> list = new ArrayList<HospitalInfo>();
		String districId = districtInfo.getId().toString();
		Cursor cursor = null;
		try {

			StringBuffer sql = new StringBuffer();
			String districtArg;
			if (TextUtils.isEmpty(districId)) {
				return null;
			} else if (districtInfo.getLevel().equals("2")) {
				sql.append("SELECT * FROM beldaren_basic_hospital"
						+ " WHERE DELETED=0"
						+ " AND DISTRICTID LIKE ?");
				districtArg = districId.substring(0, 2) + "%";
			} else {
				sql.append("SELECT * FROM beldaren_basic_hospital"
						+ " WHERE DELETED=0"
						+ " AND DISTRICTID = ?");
				districtArg = districId;
			}
			cursor = db.rawQuery(sql.toString(),
					new String[] { districtArg });
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				HospitalInfo info = new HospitalInfo();
				info.setId(cursor.getString(cursor
						.getColumnIndex("Id")));
				info.setName(cursor.getString(cursor
						.getColumnIndex("NAME")));
				info.setAddress(cursor.getString(cursor
						.getColumnIndex("ADDRESS")));

				list.add(info);
				cursor.moveToNext();
			}

			HospitalInfo info = new HospitalInfo();
			info.setId(cursor.getString(cursor
					.getColumnIndex("Id")));
			info.setName(cursor.getString(cursor
					.getColumnIndex("NAME")));
			info.setAddress(cursor.getString(cursor
					.getColumnIndex("ADDRESS")));
			list.add(info);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return list;
	}

	/**
	 * 模糊搜索医院信息列表
	 * 
	 * @param searchKey
	 *            搜索关键字
	 * @return 医院数据信息列表
	 */
	public ArrayList<HospitalInfo> findAllHospitalInfosLikeName(
			String searchKey) {
		// Substring search on NAME: the key "city" is bound as "%city%". Binding keeps quotes in
		// the key out of the SQL, but % and _ inside it still act as LIKE wildcards. A null key
		// turns into the text "%null%" through string concatenation. Returns null on any
		// exception.
		initDB(mContext);
		Cursor cursor = null;
		ArrayList<HospitalInfo> list = new ArrayList<HospitalInfo>();
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_hospital WHERE DELETED=0"
					+ " AND NAME LIKE ?");
			cursor = db.rawQuery(sql.toString(),
					new String[] { "%" + searchKey + "%" });
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				HospitalInfo info = new HospitalInfo();
				info.setId(cursor.getString(cursor
						.getColumnIndex("Id")));
				info.setName(cursor.getString(cursor
						.getColumnIndex("NAME")));
				info.setAddress(cursor.getString(cursor
						.getColumnIndex("ADDRESS")));

				list.add(info);
				cursor.moveToNext();
			}

			HospitalInfo info = new HospitalInfo();
			info.setId(cursor.getString(cursor
					.getColumnIndex("Id")));
			info.setName(cursor.getString(cursor
					.getColumnIndex("NAME")));
			info.setAddress(cursor.getString(cursor
					.getColumnIndex("ADDRESS")));
			list.add(info);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return list;
	}

	/**
	 * 根据id查询擅长疾病
	 * 
	 * @param Id
	 *            擅长疾病id
	 * @return 擅长疾病名称
	 */
	public String findGoodatById(String Id) {
		// Returns the NAME of the first non-deleted disease row with this Id, or the empty string
		// when the lookup throws, which includes the case where no row matches.
		initDB(mContext);
		String diseaseName = "";
		Cursor cursor = null;
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_disease WHERE DELETED=0"
					+ " AND Id=?");
			cursor = db.rawQuery(sql.toString(), new String[] { Id });
			cursor.moveToFirst();
			diseaseName = cursor.getString(cursor
					.getColumnIndex("NAME"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return diseaseName;
	}

	/**
	 * 查询所有擅长信息列表
	 * 
	 * @param subjectId
	 *            科室id
	 * @return 所有擅长数据列表
	 */
	public ArrayList<DiseaseInfo> findAllDiseaseInfos(int subjectId) {
		// subjectId -1 selects every non-deleted disease. Any other value limits the rows to that
		// SUBJECTID and drops duplicates over the four selected columns. The int is concatenated
		// into the SQL, so it adds only digits and possibly a minus sign.
		initDB(mContext);
		Cursor cursor = null;
		ArrayList<DiseaseInfo> list = new ArrayList<DiseaseInfo>();
		try {

			StringBuffer sql = new StringBuffer();
			if (subjectId == -1) {
				sql.append("SELECT * FROM beldaren_basic_disease"
						+ " WHERE DELETED=0");
			} else {
				sql.append("SELECT DISTINCT Id,"
						+ "NAME,"
						+ "SUBJECTID,"
						+ "SUBJECTNAME FROM "
						+ "beldaren_basic_disease WHERE "
						+ "DELETED=0" + " AND "
						+ "SUBJECTID=" + subjectId);
			}
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				DiseaseInfo info = new DiseaseInfo();
				info.setId(cursor.getString(cursor
						.getColumnIndex("Id")));
				info.setName(cursor.getString(cursor
						.getColumnIndex("NAME")));
				info.setSubjectId(cursor.getInt(cursor
						.getColumnIndex("SUBJECTID")));
				info.setSubjectName(cursor.getString(cursor
						.getColumnIndex("SUBJECTNAME")));
				list.add(info);
				cursor.moveToNext();
			}

			DiseaseInfo info = new DiseaseInfo();
			info.setId(cursor.getString(cursor
					.getColumnIndex("Id")));
			info.setName(cursor.getString(cursor
					.getColumnIndex("NAME")));
			info.setSubjectId(cursor.getInt(cursor
					.getColumnIndex("SUBJECTID")));
			info.setSubjectName(cursor.getString(cursor
					.getColumnIndex("SUBJECTNAME")));
			list.add(info);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return list;
	}

	/**
	 * 查询下所有省区信息列表
	 * 
	 * @return 所有省份数据信息列表
	 */
	public ArrayList<DistrictInfo> findAllProvinces() {
		// Provinces are the non-deleted districts whose PARENTID is 1. Each row is copied in full,
		// including SECDATA, and an exception returns the rows gathered so far.
		initDB(mContext);
		Cursor cursor = null;
		ArrayList<DistrictInfo> list = new ArrayList<DistrictInfo>();
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_district WHERE DELETED=0"
					+ " AND PARENTID=1");
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				DistrictInfo info = new DistrictInfo();
				info.setId(cursor.getInt(cursor
						.getColumnIndex("Id")));
				info.setName((cursor.getString(cursor
						.getColumnIndex("NAME"))));
				info.setLevel((cursor.getString(cursor
						.getColumnIndex("LEVEL"))));
				info.setParentId((cursor.getString(cursor
						.getColumnIndex("PARENTID"))));
				info.setFullName(cursor.getString(cursor
						.getColumnIndex("FULLNAME")));
				info.setFullIdPath(cursor.getString(cursor
						.getColumnIndex("FULLIDPATH")));
				info.setSecdata(cursor.getString(cursor
						.getColumnIndex("SECDATA")));
				list.add(info);
				cursor.moveToNext();
			}

			DistrictInfo info = new DistrictInfo();
			info.setId(cursor.getInt(cursor
					.getColumnIndex("Id")));
			info.setName((cursor.getString(cursor
					.getColumnIndex("NAME"))));
			info.setLevel((cursor.getString(cursor
					.getColumnIndex("LEVEL"))));
			info.setParentId((cursor.getString(cursor
					.getColumnIndex("PARENTID"))));
			info.setFullName(cursor.getString(cursor
					.getColumnIndex("FULLNAME")));
			info.setFullIdPath(cursor.getString(cursor
					.getColumnIndex("FULLIDPATH")));
			info.setSecdata(cursor.getString(cursor
					.getColumnIndex("SECDATA")));
			list.add(info);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return list;
	}

	/**
	 * 查询下所有区域信息列表
	 * 
	 * @param provinceId
	 *            省区信息id
	 * @return 所有区域数据信息列表
	 */
	public ArrayList<DistrictInfo> findAllDistricts(int provinceId) {
		// Children of the given district, with provinceId concatenated as an int into PARENTID=…;
		// passing 1 gives the same rows as findAllProvinces.
		initDB(mContext);
		Cursor cursor = null;
		ArrayList<DistrictInfo> list = new ArrayList<DistrictInfo>();
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_district WHERE DELETED=0"
					+ " AND PARENTID=" + provinceId);
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				DistrictInfo info = new DistrictInfo();
				info.setId(cursor.getInt(cursor
						.getColumnIndex("Id")));
				info.setName((cursor.getString(cursor
						.getColumnIndex("NAME"))));
				info.setLevel((cursor.getString(cursor
						.getColumnIndex("LEVEL"))));
				info.setParentId((cursor.getString(cursor
						.getColumnIndex("PARENTID"))));
				info.setFullName(cursor.getString(cursor
						.getColumnIndex("FULLNAME")));
				info.setFullIdPath(cursor.getString(cursor
						.getColumnIndex("FULLIDPATH")));
				info.setSecdata(cursor.getString(cursor
						.getColumnIndex("SECDATA")));
				list.add(info);
				cursor.moveToNext();
			}

			DistrictInfo info = new DistrictInfo();
			info.setId(cursor.getInt(cursor
					.getColumnIndex("Id")));
			info.setName((cursor.getString(cursor
					.getColumnIndex("NAME"))));
			info.setLevel((cursor.getString(cursor
					.getColumnIndex("LEVEL"))));
			info.setParentId((cursor.getString(cursor
					.getColumnIndex("PARENTID"))));
			info.setFullName(cursor.getString(cursor
					.getColumnIndex("FULLNAME")));
			info.setFullIdPath(cursor.getString(cursor
					.getColumnIndex("FULLIDPATH")));
			info.setSecdata(cursor.getString(cursor
					.getColumnIndex("SECDATA")));
			list.add(info);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return list;
	}

	/**
	 * 根据区域id搜索区域名称
	 * 
	 * @param Id
	 *            区域id
	 * @return 区域名称
	 */
	public String findDistrictById(int Id) {
		// Returns FULLNAME rather than NAME, and the empty string when nothing matches or reading
		// fails.
		initDB(mContext);
		String result = "";
		Cursor cursor = null;
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_district WHERE DELETED=0"
					+ " AND Id=" + Id);
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			result = cursor.getString(cursor
					.getColumnIndex("FULLNAME"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	/**
	 * 根据医院id搜索医院名称
	 * 
	 * @param Id
	 *            医院id
	 * @return 医院名称
	 */
	public String findHospitalNameById(int Id) {
		// Empty string on no match or error; hospitals flagged deleted are never found.
		initDB(mContext);
		String result = "";
		Cursor cursor = null;
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_hospital WHERE DELETED=0"
					+ " AND Id=" + Id);
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			result = cursor.getString(cursor
					.getColumnIndex("NAME"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	/**
	 * 根据医院id搜索医院地址
	 * 
	 * @param Id
	 *            医院id
	 * @return 医院地址
	 */
	public String findHospitalAddressById(int Id) {
		// Same query as findHospitalNameById, reading ADDRESS instead.
		initDB(mContext);
		String result = "";
		Cursor cursor = null;
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_hospital WHERE DELETED=0"
					+ " AND Id=" + Id);
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			result = cursor.getString(cursor
					.getColumnIndex("ADDRESS"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	/**
	 * 根据医院id搜索区域Id
	 * 
	 * @param Id
	 *            医院id
	 * @return 医院区域Id
	 */
	public String findDistrictIdById(int Id) {
		// Looks up a hospital by its Id and returns that hospital's DISTRICTID as text, or the
		// empty string when nothing matches or reading fails.
		initDB(mContext);
		String result = "";
		Cursor cursor = null;
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_hospital WHERE DELETED=0"
					+ " AND Id=" + Id);
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			result = cursor.getString(cursor
					.getColumnIndex("DISTRICTID"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	/**
	 * 根据区域Id搜索医院所在区域
	 * 
	 * @param Id
	 *            区域id
	 * @return 地区
	 */
	public String findDistrictNameById(int Id) {
		// Runs the same query and reads the same FULLNAME column as findDistrictById, so the two
		// return identical results for the same id.
		initDB(mContext);
		String result = "";
		Cursor cursor = null;
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_district WHERE DELETED=0"
					+ " AND Id=" + Id);
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			result = cursor.getString(cursor
					.getColumnIndex("FULLNAME"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	/**
	 * 根据科室Id搜索科室名称
	 * 
	 * @param Id
	 *            科室id
	 * @return 科室名称
	 */
	public String findSubjectNameById(int Id) {
		// Subject names are stored on disease rows, so the first non-deleted disease with this
		// SUBJECTID supplies the name. A subject with no disease rows gives the empty string.
		initDB(mContext);
		Cursor cursor = null;
		String result = "";
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_disease WHERE DELETED=0"
					+ " AND SUBJECTID=" + Id);
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			result = cursor.getString(cursor
					.getColumnIndex("SUBJECTNAME"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	/**
	 * 根据地区全称获取地区信息
	 * 
	 * @param districtName
	 *            地区全称(如上海市)
	 * @return 地区信息
	 */
	public DistrictInfo findDistrictIdByName(String districtName) {
		// Exact match on FULLNAME, bound as a parameter. When several rows share that name, the
		// first one returned is used; no match ends in the catch and gives null.
		DistrictInfo districtInfo = null;
		initDB(mContext);
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_basic_district WHERE DELETED=0"
					+ " AND FULLNAME=?");

			cursor = db.rawQuery(sql.toString(),
					new String[] { districtName });
			cursor.moveToFirst();
			// The object is created before any column is read, so the catch block has to reset it
			// to null to keep a half-filled object from reaching the caller.
			districtInfo = new DistrictInfo();
			districtInfo.setId(cursor.getInt(cursor
					.getColumnIndex("Id")));
			districtInfo
					.setName((cursor.getString(cursor
							.getColumnIndex("NAME"))));
			districtInfo.setLevel((cursor.getString(cursor
					.getColumnIndex("LEVEL"))));
			districtInfo
					.setParentId((cursor.getString(cursor
							.getColumnIndex("PARENTID"))));
			districtInfo.setFullName(cursor.getString(cursor
					.getColumnIndex("FULLNAME")));
			districtInfo.setFullIdPath(cursor.getString(cursor
					.getColumnIndex("FULLIDPATH")));
			districtInfo.setSecdata(cursor.getString(cursor
					.getColumnIndex("SECDATA")));

		} catch (Exception e) {
			e.printStackTrace();
			districtInfo = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return districtInfo;
	}

	/**
	 * 查询所有疾病信息列表
	 * 
	 * @return 所有疾病数据信息列表
	 */
	public ArrayList<DiseaseInfo> findAllDiseaseInfo() {
		// Reads enum rows whose PARENTID is 11, ordered by Sort, into DiseaseInfo objects whose
		// subject fields carry the enum Id and EnumName. Id and NAME of each object stay unset. An
		// exception returns the partial list.
		initDB(mContext);
		Cursor cursor = null;
		ArrayList<DiseaseInfo> list = new ArrayList<DiseaseInfo>();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT DISTINCT Id,"
					+ "EnumName FROM "
					+ "beldaren_basic_systemenums WHERE "
					+ "DELETED=0" + " AND "
					+ "PARENTID"
					+ "=11 ORDER BY Sort");
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				DiseaseInfo info = new DiseaseInfo();
				info.setSubjectId(cursor.getInt(cursor
						.getColumnIndex("Id")));
				info.setSubjectName(cursor.getString(cursor
						.getColumnIndex("EnumName")));
				list.add(info);
				cursor.moveToNext();
			}

			DiseaseInfo info = new DiseaseInfo();
			info.setSubjectId(cursor.getInt(cursor
					.getColumnIndex("Id")));
			info.setSubjectName(cursor.getString(cursor
					.getColumnIndex("EnumName")));
			list.add(info);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return list;
	}

	/**
	 * 查询所有疾病信息列表
	 * 
	 * @return 疾病Id与名称的对应表
	 */
	public Map<String, String> getAllDiseaseInfo() {
		// Same rows as findAllDiseaseInfo but unordered, keyed by the Id written as decimal text,
		// so 12 becomes "12". A repeated Id keeps the last EnumName seen. Unlike
		// findAllDiseaseInfo, any exception returns null.
		initDB(mContext);
		Map<String, String> diseases = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT DISTINCT Id,"
					+ "EnumName FROM "
					+ "beldaren_basic_systemenums WHERE "
					+ "DELETED=0" + " AND "
					+ "PARENTID" + "=11");
			cursor = db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				int id = cursor.getInt(cursor
						.getColumnIndex("Id"));
				String enumName = cursor.getString(cursor
						.getColumnIndex("EnumName"));
				diseases.put(id + "", enumName);
				cursor.moveToNext();
			}

			int id = cursor.getInt(cursor
					.getColumnIndex("Id"));
			String enumName = cursor.getString(cursor
					.getColumnIndex("EnumName"));
			diseases.put(id + "", enumName);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return diseases;
	}

	/**
	 * 根据id获取科室
	 * 
	 * @param id
	 *            科室id
	 */
	public DiseaseInfo getDiseaseInfoById(String id) {
		// Adds an Id filter to the same enum query and returns the first match. Returns null when
		// nothing matches or reading fails.
		initDB(mContext);
		Cursor cursor = null;
		DiseaseInfo info = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT DISTINCT Id,"
					+ "EnumName FROM "
					+ "beldaren_basic_systemenums WHERE "
					+ "DELETED=0" + " AND "
					+ "PARENTID" + "=11 AND "
					+ "Id" + "=?");
			cursor = db.rawQuery(sql.toString(), new String[] { id });
			cursor.moveToFirst();
			info = new DiseaseInfo();
			info.setSubjectId(cursor.getInt(cursor
					.getColumnIndex("Id")));
			info.setSubjectName(cursor.getString(cursor
					.getColumnIndex("EnumName")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return info;
	}

	/**
	 * 查找认证信息
	 */
	public CertificationInfo getCertificationInfo(String userId) {
		// Returns the first certification row for the user, or null on any exception. That
		// includes no row for that user and an OperationAreas value that does not parse.
		initDB(mContext);
		CertificationInfo certificationInfo = new CertificationInfo();
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM beldaren_certification"
					+ " WHERE UserId =?");
			cursor = db.rawQuery(sql.toString(), new String[] { userId });
			cursor.moveToFirst();
			certificationInfo.setUserId(cursor.getString(cursor
					.getColumnIndex("UserId")));
			certificationInfo.setRealName(cursor.getString(cursor
					.getColumnIndex("RealName")));
			certificationInfo.setIdentity(cursor.getString(cursor
					.getColumnIndex("Identity")));
			certificationInfo.setIDCardIndate(cursor.getString(cursor
					.getColumnIndex("IDCardIndate")));
			certificationInfo.setInviterPhone(cursor.getString(cursor
					.getColumnIndex("InviterPhone")));
			certificationInfo.setHospital(cursor.getString(cursor
					.getColumnIndex("Hospital")));
			certificationInfo.setHospitalId(cursor.getString(cursor
					.getColumnIndex("HospitalId")));
			certificationInfo.setAddress(cursor.getString(cursor
					.getColumnIndex("Address")));
			certificationInfo.setSubject(cursor.getString(cursor
					.getColumnIndex("Subject")));
			certificationInfo.setSubjectId(cursor.getInt(cursor
					.getColumnIndex("SubjectId")));
			certificationInfo.setDisease(cursor.getString(cursor
					.getColumnIndex("Disease")));
			certificationInfo.setDiseaseId(cursor.getString(cursor
					.getColumnIndex("DiseaseId")));
			String areasStr = cursor
					.getString(cursor
							.getColumnIndex("OperationAreas"));
			// A null or empty OperationAreas leaves the bean's list unset. Otherwise the enclosing
			// brackets are cut off and the rest is split on commas: "[7]" gives the inner text "7"
			// and the list [7]. A non-numeric piece makes parseInt throw, and the method returns
			// null.
			if (!TextUtils.isEmpty(areasStr)) {
				// 存储格式为 List.toString()，如 "[1, 2, 3]"
				String[] areaIds = areasStr.substring(1,
						areasStr.length() - 1).split(",");
				List<Integer> areaList = new ArrayList<Integer>();
				for (String areaidStr : areaIds) {
					Integer areaId = Integer.parseInt(areaidStr.trim());
					areaList.add(areaId);
				}
				certificationInfo.setOperationAreas((areaList));
			}
			certificationInfo.setTitle(cursor.getString(cursor
					.getColumnIndex("Title")));
			certificationInfo.setTitleId(cursor.getInt(cursor
					.getColumnIndex("TitleId")));
			certificationInfo.setCertificate(cursor.getString(cursor
					.getColumnIndex("Certificate")));
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return certificationInfo;
	}

	/**
	 * 保存认证信息
	 */
	public int insertCertificationInfo(CertificationInfo certificationInfo) {
		// Inserts a new row on each call. getCertificationInfo reads only the first row for a
		// user, so inserting twice for one user without deleteCertificationInfo leaves the
		// first-returned row as the one read back.
		initDB(mContext);
		ContentValues values = new ContentValues();
		values.put("UserId",
				certificationInfo.getUserId());
		values.put("RealName",
				certificationInfo.getRealName());
		values.put("Identity",
				certificationInfo.getIdentity());
		values.put("IDCardIndate",
				certificationInfo.getIDCardIndate());
		values.put("InviterPhone",
				certificationInfo.getInviterPhone());
		values.put("Hospital",
				certificationInfo.getHospital());
		values.put("HospitalId",
				certificationInfo.getHospitalId());
		values.put("Address", certificationInfo.getAddress());
		values.put("Subject", certificationInfo.getSubject());
		values.put("SubjectId", certificationInfo.getSubjectId());
		values.put("Disease", certificationInfo.getDisease());
		values.put("DiseaseId", certificationInfo.getDiseaseId());
		// The list is written as its List.toString() text, which getCertificationInfo parses back.
		// A null or empty list is stored as the empty string, which that parser skips.
		if (certificationInfo.getOperationAreas() != null
				&& certificationInfo.getOperationAreas().size() > 0) {
			String areas = certificationInfo.getOperationAreas().toString();
			values.put("OperationAreas", areas);
		} else {
			values.put("OperationAreas", "");
		}
		values.put("Title", certificationInfo.getTitle());
		values.put("TitleId", certificationInfo.getTitleId());
		values.put("Certificate", certificationInfo.getCertificate());
		long rowId = db.insert("beldaren_certification", null, values);
		closeDB();
		// Same long-to-int conversion through text as insertWFDownloadInfo, including its
		// NumberFormatException above Integer.MAX_VALUE.
		return Integer.valueOf(rowId + "");
	}

	/**
	 * 删除认证信息
	 */
	public int deleteCertificationInfo(String userId) {
		initDB(mContext);
		// Removes every certification row for the user and returns how many were removed.
		int rowNum = db.delete("beldaren_certification", "UserId=? ", new String[] {userId });
		closeDB();
		return rowNum;
	}
}
