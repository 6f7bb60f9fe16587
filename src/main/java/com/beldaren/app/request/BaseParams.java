/*
 * Prepares the request maps shared by subclasses: instance replaces both static maps, dropping
 * anything left from the previous request, and can put the session bean under "Secdata" in the
 * POST map. getSecdata creates that bean on first use and copies the token, user id and user name
 * from the stored login into it.
 */
package com.beldaren.app.request;

import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.RequestSecdataBean;
import com.beldaren.app.db.StorageManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseParams {
	protected static Map<String, Object> getParameter = null;
	protected static Map<String, Object> postParameter = null;

	/** 初始化方法 */
	protected static void instance(boolean needSecData) {
		getParameter = new HashMap<String, Object>();
		postParameter = new HashMap<String, Object>();
		if(needSecData)
			postParameter.put("Secdata", getSecdata());
	}

	private static RequestSecdataBean getSecdata() {
		if (BeldaRenApplication.secData == null) {
			BeldaRenApplication.initSecData();
		}
		// With no stored login, the bean keeps whatever values it already held.
		LoginInfo loginInfo = StorageManager.getInstance(BeldaRenApplication.applicationContext).getUserLoginInfo();
		if (loginInfo != null) {
			BeldaRenApplication.secData.setToken(loginInfo.getToken());
			BeldaRenApplication.secData.setUser_id(loginInfo.getUserId());
			BeldaRenApplication.secData.setUsername(loginInfo.getUserName());
		}

		return BeldaRenApplication.secData;
	}
}
