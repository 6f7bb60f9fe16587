/*
 * Shows a splash screen and routes the user onward, first reading a stored boolean to tell a first
 * launch from later ones. On a first launch a background thread parses a bundled JSON asset into
 * four base-data lists and replaces the matching local tables, then signals the main-thread
 * Handler. On later launches the Handler is signalled after a two-second delay. In both cases the
 * Handler opens BannerPageActivity, records that the first launch is done and finishes; when
 * SysInfoUtil.stackResumed reports true, the activity instead finishes at once, and static helpers
 * read the app's version name and code.
 */
package com.beldaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.BasicDataDiseaseBean;
import com.beldaren.app.beans.BasicDataDistrictBean;
import com.beldaren.app.beans.BasicDataHospitalBean;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.BasicDataSystemEnumsBean;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.GsonUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.emutils.SysInfoUtil;
import com.beldaren.app.utils.emutils.YunXinCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LoadActivity extends BaseActivity {
	/**
	 * Delay in milliseconds (2 × 1000 = 2000) before leaving the splash screen; used only when
	 * notFirstRun is true.
	 */
	private static final int LOAD_DISPLAY_TIME = 1000 * 2;
	/**
	 * Copy of the stored "isFirstRun" preference; that key is written true only after a first
	 * launch ends, so true here means this is not the first launch.
	 */
	private boolean notFirstRun = false;
	private StorageManager mStorageManager;
	private static final String TAG = LoadActivity.class.getSimpleName();

	/**
	 * Built on the main thread, so a message sent from the loader thread makes startNextPage run
	 * on the UI thread; only code 10000001 is acted on.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000001:
				startNextPage();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_load);
		mStorageManager = StorageManager.getInstance(mContext);
		// Must run before initData, which picks its branch from notFirstRun.
		getFirstStatus();
		if (!SysInfoUtil.stackResumed(this)) {
			initView();
			initData();
			initListener();
			/***************************** 进行百度统计注册 *************************************/
			StatService.start(this);
			/***************************** 进行百度统计注册 *************************************/
		} else {// 相当于Activity被后台恢复，则立即退出
			getIntent();
			finish();
			return;
		}
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		if (!notFirstRun) {
			// Asset reading, parsing and database writes run off the UI thread; the message is
			// sent after initBasicData returns, whether or not anything was stored.
			new Thread(new Runnable(){
				@Override
				public void run() {
					initBasicData();
					mHandler.sendEmptyMessage(10000001);
				}
			}).start();
		} else {
			mHandler.sendEmptyMessageDelayed(10000001, LOAD_DISPLAY_TIME);
		}

	}

	/**
	 * Each list replaces its table only when it is non-null and non-empty and its delete call does
	 * not return -1; otherwise that table keeps its rows, e.g. an empty hospital list leaves the
	 * hospital table unchanged.
	 */
	private void initBasicData() {
		String resultString = getJsonString();
		if (!TextUtils.isEmpty(resultString)) {
			BasicDataResultBean result = GsonUtils.json2Result(resultString, BasicDataResultBean.class);
			if (result != null) {
				List<BasicDataHospitalBean> Hospitals = result.getData().getHospitals();
				List<BasicDataDistrictBean> Districts = result.getData().getDistricts();
				List<BasicDataDiseaseBean> Diseases = result.getData().getDiseases();
				List<BasicDataSystemEnumsBean> SystemEnums = result.getData().getSystemEnums();

				if (Hospitals != null && Hospitals.size() > 0) {// 医院信息
					int deleteHospital = mStorageManager.deleteBasicDataHospital();
					if (deleteHospital != -1) {
						mStorageManager.insertBasicDataHospital(Hospitals);
					}
				}
				if (Districts != null && Districts.size() > 0) {// 省/市/区信息
					int deleteHospital = mStorageManager.deleteBasicDataDistrict();
					if (deleteHospital != -1) {
						mStorageManager.insertBasicDataDistrict(Districts);
					}
				}
				if (Diseases != null && Diseases.size() > 0) {// 疾病信息
					int deleteHospital = mStorageManager.deleteBasicDataDisease();
					if (deleteHospital != -1) {
						mStorageManager.insertBasicDataDisease(Diseases);
					}
				}
				if (SystemEnums != null && SystemEnums.size() > 0) {
					int deleteSystemenums = mStorageManager.deleteBasicDataSystemenums();
					if (deleteSystemenums != -1) {
						mStorageManager.insertBasicDataSystemenums(SystemEnums);
					}
				}

			}
		}
	}

	/**
	 * 获取json字符串
	 * 
	 */
	private String getJsonString() {
		String fileName = "localBasicData20170111_ReleaseServer.json";
		String s = "";
		try {
			// Reads the whole asset in one call into a buffer sized by available(), then decodes
			// it as UTF-8; on IOException the initial value is returned, which TextUtils.isEmpty
			// rejects so nothing is stored.
			InputStream is = getResources().getAssets().open(fileName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			s = new String(buffer, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Opens the next screen with any notification extra added by onIntent, then records the
	 * first-launch flag and finishes so the splash is not left in the back stack.
	 */
	private void startNextPage() {
		if (!notFirstRun) {
			Intent intent = new Intent(mContext, BannerPageActivity.class);
			intent = onIntent(intent);
			startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, BannerPageActivity.class);
			intent = onIntent(intent);
			startActivity(intent);
		}
		setFirstStatus();
		finish();
	}

	/**
	 * 设置第一次启动状态
	 */
	private void setFirstStatus() {
		// Only a first launch writes the flag; later launches already have it set.
		if (!notFirstRun) {
			ShareDataUtils.setSharedBooleanData(mContext, "beldaren_sp", "isFirstRun", true);
		}
	}

	/**
	 * 获取第一次启动状态
	 */
	private void getFirstStatus() {
		notFirstRun = ShareDataUtils.getSharedBooleanData(mContext, "beldaren_sp", "isFirstRun");
	}

	/**
	 * 获取版本名称
	 */
	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	/**
	 * 获取版本号
	 */
	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * Asks the package manager for this app's own package info; any exception is printed and null
	 * is returned.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

	/**
	 * Adds a chat notification only when a chat account is cached and the launch intent carries
	 * the notification list; a one-element list is passed on as a single message under the same
	 * key, and longer lists are not forwarded.
	 */
	private Intent onIntent(Intent intent) {
		// 已经登录情况下，直接跳转。
		if (!TextUtils.isEmpty(YunXinCache.getAccount())) {
			Intent intentnew = getIntent();
			if (intentnew != null && intentnew.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
				ArrayList<IMMessage> messages = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
				if (messages != null && messages.size() <= 1) {
					intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0));
				}
			}
		}
		return intent;
	}

}
