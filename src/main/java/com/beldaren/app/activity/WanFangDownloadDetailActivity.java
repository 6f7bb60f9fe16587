/*
 * Shows a literature record's details and runs a paid download of its PDF. Each network call posts
 * its result to mHandler, which drives the steps in order. The detail request from initData fills
 * the views and may reveal the download button. A click checks the login and the local download
 * history, fetches the point cost for the record's database and asks for confirmation. Confirming
 * requests download credentials; with enough points, downloadFile saves the PDF, records it
 * locally and requests the point deduction, and a successful deduction offers to open the file
 * through openArticle.
 */
package com.beldaren.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.WFMyDownloadInfo;
import com.beldaren.app.beans.WFSearchDetailBean;
import com.beldaren.app.beans.WFsearchResultInfo;
import com.beldaren.app.beans.WanFangInfoResultBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.utils.WebUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 万方文献详情及下载界面
 */
public class WanFangDownloadDetailActivity extends BaseActivity implements
		OnClickListener {
	private static final String TAG = "WanFangDownloadDetailActivity";
	private TextView tv_download;
	private Intent mIntent;

	private LoadingDialog loadingDialog;
	private MyToast mMyToast;
	private NoticeDialog mDialog;
	private NoticeDialog mDialog1;

	private View titleBarView;
	private String token;

	private StorageManager mStorageManager;
	/**
	 * Points charged for this download. -1 means not yet known. It is set from the score config
	 * for the database id, or forced to 0 for a recent repeat download, and is then compared with
	 * the user's score and sent with the deduct request.
	 */
	private int deductIntegral = -1;
	/**
	 * Article passed in as the "info" extra; onCreate finishes when it is absent, so later code
	 * reads it without a null check.
	 */
	private WFsearchResultInfo info;

	private TitleView wfdownloaddetal_title_view;
	private TextView tv_wfdownloaddetal_title, tv_wfdownloaddetal_creator,
			tv_wfdownloaddetal_source, tv_wfdownloaddetal_year,
			tv_wfdownloaddetal_keywords, tv_wfdownloaddetal_abstract;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wanfangdownloaddetail);
		if (getIntent().hasExtra("token")) {
			token = getIntent().getStringExtra("token");
		}
		if (getIntent().hasExtra("info")) {
			info = (WFsearchResultInfo) getIntent().getSerializableExtra("info");

		}
		// Returning before initView keeps every later step from running with a null article.
		if (info == null) {
			finish();
			return;
		}
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f)
				.init();
		wfdownloaddetal_title_view = (TitleView) findViewById(R.id.wfdownloaddetal_title_view);
		tv_wfdownloaddetal_title = (TextView) findViewById(R.id.tv_wfdownloaddetal_title);
		tv_wfdownloaddetal_creator = (TextView) findViewById(R.id.tv_wfdownloaddetal_creator);
		tv_wfdownloaddetal_source = (TextView) findViewById(R.id.tv_wfdownloaddetal_source);
		tv_wfdownloaddetal_year = (TextView) findViewById(R.id.tv_wfdownloaddetal_year);
		tv_wfdownloaddetal_keywords = (TextView) findViewById(R.id.tv_wfdownloaddetal_keywords);
		tv_wfdownloaddetal_abstract = (TextView) findViewById(R.id.tv_wfdownloaddetal_abstract);
		tv_download = (TextView) findViewById(R.id.tv_download);

		// Stays hidden until the detail response reports an original document.
		tv_download.setVisibility(View.GONE);

		initNoticeDialog();
		initNoticeDialog1();
		mMyToast = new MyToast(mContext);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.setLoadingText(mContext.getResources().getString(
				R.string.please_waiting_text));
	}

	@Override
	protected void initListener() {
		wfdownloaddetal_title_view.setLeftImage(R.drawable.btn_back, this);
		tv_download.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mIntent = new Intent();
		mStorageManager = StorageManager.getInstance(this);
		// The handler dismisses this dialog when the detail result arrives as message 3.
		loadingDialog.show();
		BeldaRenNetWorkUtils.WFSearchDetail(info.getArticleID(), token,
				info.getDBID(), mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_download:
			downloadDoc();
			break;
		// This is the left image registered on the title view through setLeftImage.
		case R.id.img_top_left:

			finish();

			break;
		default:
			break;
		}
	}

	private void initNoticeDialog() {
		mDialog = new NoticeDialog(this);

		mDialog.getTitleText().setText(
				mContext.getResources().getString(R.string.tip_text));
		mDialog.getCancelText().setText(
				mContext.getResources().getString(R.string.cancel_text));
		mDialog.setCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.getOkText().setText(
				mContext.getResources().getString(R.string.confirm_text));
		// Confirming the charge requests download credentials with type 2; only a token result of
		// type 2 leads on to downloadFile.
		mDialog.setOkListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info != null) {
					loadingDialog.show();
					BeldaRenNetWorkUtils.getWFToken(2, mHandler);
				}
				mDialog.dismiss();
			}
		});
	}

	private void initNoticeDialog1() {
		mDialog1 = new NoticeDialog(this);
		mDialog1.getTitleText().setText(
				mContext.getResources().getString(R.string.tip_text));
		mDialog1.getMsgText().setText(
				mContext.getResources().getString(R.string.open_directly_text));
		mDialog1.getCancelText().setText(
				mContext.getResources().getString(R.string.no_text));
		mDialog1.setCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog1.dismiss();
			}
		});
		mDialog1.getOkText().setText(
				mContext.getResources().getString(R.string.yes_text));
		// Shown only after a successful deduction, so the PDF is already on disk when openArticle
		// runs.
		mDialog1.setOkListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info != null) {
					openArticle();
				}
				mDialog1.dismiss();
			}
		});
	}

	/**
	 * Network results arrive here on the main thread, keyed by msg.what. Most branches dismiss the
	 * loading dialog, but the token-success branch leaves it shown when it starts the download,
	 * and the deduct result or a download error closes it later.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 网络不可用
			case 0: {
				loadingDialog.dismiss();
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				break;
			}
			// 下载凭证返回
			case MessageCode.MESSAGE_WF_TOKEN_SUCCESS: {
				WanFangInfoResultBean.WFTokenResultBean result = (WanFangInfoResultBean.WFTokenResultBean) msg.obj;
				if (result != null) {
					if (result.getType() == 2) {
						// A total score of 50 against a cost of 10 passes and downloads; a score
						// of 5 shows the not-enough-points toast. A cost of 0 always passes for a
						// non-negative score.
						if (result.getData().getCurrentTotalScore() >= deductIntegral) {
							// 直接下载文件
							downloadFile(result.getData().getWFUserName(),
									result.getData().getWFPassword(),
									result.getData().getSecretKey(),
									result.getData().getWFToken());

						} else {
							loadingDialog.dismiss();
							mMyToast.setLongMsg(mContext.getResources()
									.getString(
											R.string.not_enough_points_please_recharge_and_download_it_text));
						}
					}
				} else {
					loadingDialog.dismiss();
				}
				break;
			}
			case MessageCode.MESSAGE_WF_TOKEN_FAILURE: {
				loadingDialog.dismiss();
				break;
			}

			// 扣分完成，可打开文件
			case MessageCode.MESSAGE_WF_DEDUCTINTEGRAL_SUCCESS: {
				loadingDialog.dismiss();
				// Only a non-empty string payload opens the "open directly" prompt.
				if (((String) msg.obj) != null
						&& !TextUtils.isEmpty((String) msg.obj)) {
					mDialog1.show();
				}
				break;
			}
			case MessageCode.MESSAGE_WF_DEDUCTINTEGRAL_FAILURE: {
				loadingDialog.dismiss();
				if (((String) msg.obj) != null
						&& !TextUtils.isEmpty((String) msg.obj)) {

					mMyToast.setLongMsg(mContext.getResources().getString(
							R.string.download_failure_text));
				} else {
					mMyToast.setLongMsg(mContext.getResources().getString(
							R.string.download_failure_text));
				}
				break;
			}
			case MessageCode.MESSAGE_WF_SCORE_CONFIG_FAILURE: {
				loadingDialog.dismiss();
				if (((String) msg.obj) != null
						&& !TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg((String) msg.obj);
				} else {
					mMyToast.setLongMsg(mContext
							.getResources()
							.getString(
									R.string.failure_to_obtain_point_information_and_cannot_be_downloaded_text));
				}

				break;
			}

			// 积分配置返回
			case MessageCode.MESSAGE_WF_SCORE_CONFIG_SUCCESS: {
				loadingDialog.dismiss();
				WanFangInfoResultBean.WFScoreConfigResultBean result = (WanFangInfoResultBean.WFScoreConfigResultBean) msg.obj;
				if (result != null) {
					// The DBID selects which config field gives the cost, and each field is a
					// string that Integer.parseInt must read: "WF_HY" with getWF_HY returning "20"
					// gives 20. Any other DBID leaves deductIntegral at its earlier value.
					if (info.getDBID().equals("WF_QK")) {
						deductIntegral = Integer.parseInt(result.getData()
								.getWF_QK());
					} else if (info.getDBID().equals("WF_XW")) {
						deductIntegral = Integer.parseInt(result.getData()
								.getWF_XW());
					} else if (info.getDBID().equals("WF_HY")) {
						deductIntegral = Integer.parseInt(result.getData()
								.getWF_HY());
					} else if (info.getDBID().equals("WF_NSTL")) {
						deductIntegral = Integer.parseInt(result.getData()
								.getWF_NSTL());
					}
					// -1 here means no cost was found, so the user gets a toast instead of the
					// confirm dialog.
					if (deductIntegral != -1) {
						mDialog.getMsgText()
								.setText(
										String.format(mContext
												.getResources()
												.getString(
														R.string.this_will_deduct_10_points_are_you_sure_to_download_this_text),
												deductIntegral + ""));
						mDialog.show();
					} else {
						mMyToast.setLongMsg(mContext
								.getResources()
								.getString(
										R.string.failure_to_obtain_point_information_and_cannot_be_downloaded_text));
					}
				}
				break;
			}

			// 文献详情返回
			case 3: {
				loadingDialog.dismiss();
				WFSearchDetailBean result = (WFSearchDetailBean) msg.obj;
				if (result != null) {
					wfdownloaddetal_title_view
							.setMiddleText(result.getTitle(), WanFangDownloadDetailActivity.this);
					tv_wfdownloaddetal_title.setText(result.getTitle());
					tv_wfdownloaddetal_creator.setText(result.getCreator());
					tv_wfdownloaddetal_source.setText(result.getSource());
					tv_wfdownloaddetal_year.setText(result.getYear()
							+ mContext.getResources().getString(R.string.year_text));
					tv_wfdownloaddetal_keywords.setText(result.getKeyWords());
					tv_wfdownloaddetal_abstract.setText(result.getAbstract());
					// A getHasOriginalDoc value of 1 is the only one that shows the download
					// button.
					if (result.getHasOriginalDoc() == 1) {
						tv_download.setVisibility(View.VISIBLE);
					} else {
						tv_download.setVisibility(View.GONE);
					}
				}

				break;
			}
			case 4: {
				loadingDialog.dismiss();

				break;
			}
			}

		}
	};

	private void downloadDoc() {
		// Without a login the user is sent to LoginActivity; mIntent is created in initData.
		if (loginInfo != null) {
			// A stored record for this user and article decides whether the cost is fetched again.
			WFMyDownloadInfo result = mStorageManager.getWFDownload(
					loginInfo.getUserId(), info.getArticleID());
			if (result == null) {
				loadingDialog.show();
				BeldaRenNetWorkUtils.getWFScoreConfig(info, mHandler);
			} else {
				// 300000 ms is 5 minutes. A record saved at 10:00:00 and a click at 10:03:00 give
				// 180000 ms, so the cost is set to 0 and the confirm dialog shows at once. After 5
				// minutes the cost is fetched again.
				if (System.currentTimeMillis()
						- Utils.getTimeMillisFromDate(result.getDownloadTime()) > 300000) {
					BeldaRenNetWorkUtils.getWFScoreConfig(info, mHandler);
					loadingDialog.show();
				} else {
					deductIntegral = 0;
					mDialog.getMsgText()
							.setText(
									String.format(mContext
											.getResources()
											.getString(
													R.string.this_will_deduct_10_points_are_you_sure_to_download_this_text),
											deductIntegral + ""));
					mDialog.show();
				}
			}
		} else {
			mIntent.setClass(mContext, LoginActivity.class);
			startActivity(mIntent);
		}
	}

	private void downloadFile(String wfUserName, String wfPassWord,
			String wfSecretKey, String wfToken) {
		// When offline, message 0 reports the network error through the handler instead.
		if (WebUtils.isConnected()) {
			loadingDialog.show();
			String url = UrlConfigAPI.getWFDownloadUrl(info, wfUserName,
					wfPassWord, wfSecretKey, wfToken);
			// The file is written as the article id plus ".pdf" under
			// ApplicationConfig.WFDownloadUrl, the same path that openArticle opens.
			OkHttpUtils.get().url(url).build()
					.execute(new FileCallBack(ApplicationConfig.WFDownloadUrl,
							info.getArticleID() + ".pdf") {

						@Override
						public void inProgress(float progress, long total) {

						}

						@Override
						public void onError(Call call, Exception e) {
							loadingDialog.dismiss();
							mMyToast.setLongMsg(mContext.getResources()
									.getString(R.string.download_failure_text));
						}

						@Override
						public void onResponse(File file) {
							// The local record is stored before the deduct request, and its
							// download time, in the "yyyy-MM-dd HH:mm:ss" format, is what
							// downloadDoc later measures the 5-minute window from.
							WFMyDownloadInfo downloadinfo = new WFMyDownloadInfo();
							downloadinfo.setFileName(info.getArticleID()
									+ ".pdf");
							downloadinfo.setArticleId(info.getArticleID());
							downloadinfo.setArticleTitle(info.getTitle());
							downloadinfo.setDownloadTime(Utils
									.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
							downloadinfo
									.setUserId(loginInfo.getUserId());
							mStorageManager
									.insertWFDownloadInfo(downloadinfo);
							// The deduct result comes back to the handler, which then closes the
							// loading dialog.
							BeldaRenNetWorkUtils.getWFDeductIntegral(info,
									deductIntegral, mHandler);
						}

					});

		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Looks up every activity that can view the saved PDF, drops some by package name and offers
	 * the rest in a chooser. A toast asks for a PDF reader when none is found, none remains, or
	 * the start fails.
	 */
	public void openArticle() {

		Uri uri = Uri.fromFile(new File(ApplicationConfig.WFDownloadUrl + "/"
				+ info.getArticleID() + ".pdf"));
		Intent mIntent = new Intent();
		mIntent.setAction(Intent.ACTION_VIEW);
		mIntent.setDataAndType(uri, "application/pdf");
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(
				mIntent, 0);
		if (!resInfo.isEmpty()) {
			List<Intent> targetedIntents = new ArrayList<Intent>();
			for (int n = 0; n < resInfo.size(); n++) {
				// Inside the loop, info names the ResolveInfo and hides the article field.
				ResolveInfo info = resInfo.get(n);
				String pkg = info.activityInfo.packageName.toLowerCase();

				// Handlers whose lowercased package name contains this prefix are left out of the
				// chooser.
				if (pkg.contains("com.tencent")) {
					continue;
				}
				Intent chit = new Intent();
				chit.setPackage(info.activityInfo.packageName);
				chit.setAction(android.content.Intent.ACTION_VIEW);
				chit.setDataAndType(uri, "application/pdf");
				targetedIntents.add(chit);
			}
			if (targetedIntents != null && targetedIntents.size() > 0) {
				// The first remaining intent becomes the chooser's base target and the rest go in
				// as initial intents. Three viewers with one excluded leave two, one as the target
				// and one as an extra.
				Intent chooserIntent = Intent
						.createChooser(
								targetedIntents.remove(0),
								mContext.getResources()
										.getString(
												R.string.please_choose_the_view_way_text));
				if (chooserIntent != null) {
					chooserIntent
							.putExtra(
									Intent.EXTRA_INITIAL_INTENTS,
									targetedIntents.toArray(new Parcelable[] {}));
					chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// If no activity can take the chooser, the exception is caught and the
					// install-a-reader toast is shown.
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						mMyToast.setLongMsg(mContext
								.getResources()
								.getString(
										R.string.please_install_the_PDF_reader_and_check_it_again_text));
					}
				}
			} else {
				mMyToast.setLongMsg(mContext
						.getResources()
						.getString(
								R.string.please_install_the_PDF_reader_and_check_it_again_text));
			}
		} else {
			mMyToast.setLongMsg(mContext.getResources().getString(
					R.string.please_install_the_PDF_reader_and_check_it_again_text));
		}
	}
}
