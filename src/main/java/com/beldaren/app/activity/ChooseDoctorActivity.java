/*
 * Shows a paged, pull-to-refresh list of the available doctors for the "id" passed in, lets the
 * user pick one doctor and one of that doctor's offered times, and confirms the choice with the
 * server before opening PayWaysActivity. Network calls go through BeldaRenNetWorkUtils, which
 * reports back as Messages to mHandler. The handler updates datas, the adapter and the refresh
 * layout, and pageIndex and isLoadMore tell it whether a page replaces or extends the list. The
 * adapter calls PostOptions for row actions, which sets currentOptionsPosition. The time dialog,
 * the confirm request and the friend request all read the doctor at that position. A friend
 * request to the doctor goes through the messaging SDK's FriendService, carrying the text typed
 * into the input dialog.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.ChooseDoctorAdapter;
import com.beldaren.app.beans.BasicDataDiseaseBean;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.beans.EaseUser;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.ResultDocotrListInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.InputDialog;
import com.beldaren.app.view.ItemSelectDialog;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 
 * @Description 选择医生界面
 */
public class ChooseDoctorActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener, ChooseDoctorAdapter.PostOptionsListener,
		ItemSelectDialog.OnItemSelectedListener {
	private static final String TAG = "ChooseDoctorActivity";

	/**
	 * Rows shown by ChooseDoctorAdapter; it is passed to the adapter at construction and again
	 * through setData after each change, and it is cleared and refilled in place.
	 */
	private List<DoctorInfo> datas;
	/**
	 * Page asked of the server next, starting at 1: refresh resets it, load-more increments it,
	 * and a connection error during load-more steps it back.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * True while a load-more request is outstanding, so mHandler knows whether to end the
	 * load-more or the refresh animation.
	 */
	private boolean isLoadMore = false;
	private LinearLayout confirmLayout;
	/**** 头部标题布局 ****/
	private View titleBarView;
	private TitleView titleTV;
	private MyToast mMyToast;
	private LoadingDialog mLoadingDialog;
	private Button confirmBtn;
	@SuppressWarnings("unused")
	private Calendar calendar;
	@SuppressWarnings("unused")
	private int currentYear, currentMonthOfYear, currentDayOfMonth, hourOfDay, minute;
	private Button picktimeBtn;
	private TextView picktimeTV;
	private ItemSelectDialog selectDialog;
	private ChooseDoctorAdapter adapter;
	/**
	 * Adapter position of the doctor last acted on, 0 until the first tap; the time list, the
	 * confirm request and the friend request all index datas with it.
	 */
	private int currentOptionsPosition;
	/**
	 * Value of the "id" extra, 0 when absent; sent with the list and confirm requests and
	 * forwarded to PayWaysActivity.
	 */
	private int id = 0;
	private String orderId = "";
	/**
	 * Price of the doctor last tapped, forwarded as the "paymoney" extra.
	 */
	private String paymoney = "";
	/*****控件START *****/
	private PullToRefreshLayout refreshLayout;
	private PullableRecyclerView recyclerView;
	/*****控件END *****/
	private List<String> times;
	private SimpleDateFormat confirmTimeFormat;
	/**
	 * Picked time as the raw epoch-seconds string sent with the confirm request; null when the
	 * chosen doctor offers no times.
	 */
	private String UTCTimeMillis;
	// 是否已经为好友
	@SuppressWarnings("unused")
	private boolean isFriend = false;
	private Map<String, EaseUser> contactsMap;
	private StorageManager storageManager;
	private EaseUser user = null;
	private List<EaseUser> contactList;
	private LoginInfo loginInfo;
	protected List<String> blackList;
	private String token = "";
	private InputDialog inputDialog;
	/**
	 * Trimmed verification message from the input dialog; doAddContact reads this field, so it
	 * must be set before that call.
	 */
	private String inputText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosedoctor_layout);
		// datas must exist before initView, which hands it to the adapter.
		datas = new ArrayList<DoctorInfo>();
		storageManager = StorageManager.getInstance(this);
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		titleTV = (TitleView) findViewById(R.id.choosedoctor_title);
		titleTV.setLeftImage(R.drawable.btn_back, this);
		titleTV.setMiddleText(mContext.getResources().getString(R.string.confirm_doctor_text), this);
		confirmLayout = (LinearLayout) findViewById(R.id.choosedoctor_layout_confirm);
		picktimeTV = (TextView) findViewById(R.id.choosedoctor_text_picktime);
		picktimeBtn = (Button) findViewById(R.id.choosedoctor_btn_picktime);
		confirmBtn = (Button) findViewById(R.id.choosedoctor_btn_confirm);
		refreshLayout = ((PullToRefreshLayout) findViewById(R.id.choosedoctor_refreshview));
		recyclerView = ((PullableRecyclerView) findViewById(R.id.choosedoctor_recyclerview));
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		adapter = new ChooseDoctorAdapter(this, datas, recyclerView, storageManager);
		adapter.setPostOptionsListener(this);
		recyclerView.setAdapter(adapter);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(this);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
		initInputDialog();
	}

	/**
	 * Builds the friend-request dialog once. OK with blank text only shows a hint and keeps the
	 * dialog open; otherwise it sends the request for the doctor at currentOptionsPosition and
	 * closes.
	 */
	private void initInputDialog() {
		inputDialog = new InputDialog(mContext);
		inputDialog.setTitle(R.string.label_input_dialog_title);
		inputDialog.setCancelText(R.string.label_input_dialog_cancel);
		inputDialog.setOkText(R.string.label_input_dialog_ok);
		inputDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputDialog.dismiss();
			}
		});
		inputDialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputText = inputDialog.getInputText().getText().toString().trim();
				// 未填写验证信息时提示
				if (TextUtils.isEmpty(inputText)) {
					mMyToast.setLongMsg(mContext.getResources().getString(R.string.say_something_text));
				} else {
					doAddContact("u" + datas.get(currentOptionsPosition).getYunXinUserName());
					inputDialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void initListener() {
		picktimeTV.setOnClickListener(this);
		picktimeBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		// Missing extras leave id at 0 and orderId empty.
		if (this.getIntent().hasExtra("id")) {
			id = this.getIntent().getIntExtra("id", 0);
		}
		if (this.getIntent().hasExtra("orderId")) {
			orderId = this.getIntent().getStringExtra("orderId");
		}
		// Both requests below report to mHandler, and most of its cases dismiss this dialog.
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00", 2, mHandler);
		/******* 转换格式 ******/
		confirmTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		BeldaRenNetWorkUtils.getAvailableDoctorsListInfo(pageIndex, pageSize, id, mHandler);

		calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonthOfYear = calendar.get(Calendar.MONTH);
		currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

	}

	@Override
	protected void UpdateUi() {
	}

	// 下拉刷新
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Going back to page 1 makes the success case clear datas before appending; the selection
		// panel and picked time are reset as well.
		pageIndex = 1;
		isLoadMore = false;

		confirmLayout.setVisibility(View.GONE);
		picktimeTV.setText("");
		BeldaRenNetWorkUtils.getAvailableDoctorsListInfo(pageIndex, pageSize, id, mHandler);
	}

	// 上拉加载更多
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		isLoadMore = true;
		// The page is advanced before the request; a connection error steps it back.
		pageIndex++;
		BeldaRenNetWorkUtils.getAvailableDoctorsListInfo(pageIndex, pageSize, id, mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choosedoctor_text_picktime:
			// The text and the button both open the time list of the doctor at
			// currentOptionsPosition.
			times = datas.get(currentOptionsPosition).getTimeArray();
			showSelectTimeDialog();
			break;
		case R.id.choosedoctor_btn_picktime:
			times = datas.get(currentOptionsPosition).getTimeArray();
			showSelectTimeDialog();
			break;
		case R.id.choosedoctor_btn_confirm:
			// An empty picked-time text blocks confirmation; otherwise the request carries id, the
			// doctor's id and the raw epoch-seconds string.
			String dealtime = picktimeTV.getText().toString().trim();
			if (TextUtils.isEmpty(dealtime)) {
				mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_select_the_appointment_time_text));
			} else {
				BeldaRenNetWorkUtils.getConfirmDoctorInfo(id, datas.get(currentOptionsPosition).getId(), UTCTimeMillis,
						mHandler);
			}
			break;
		// The select dialog's cancel button is wired to this same listener.
		case R.id.listDialogCancel:
			if (selectDialog != null) {
				selectDialog.dismiss();
			}
			break;
		case R.id.img_top_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the dialog once and reuses it, only swapping in the current times list on each show.
	 */
	private void showSelectTimeDialog() {
		if (selectDialog == null) {
			selectDialog = new ItemSelectDialog(mContext);
			selectDialog.setTitle(R.string.list_dialog_default_title);
			selectDialog.setCancelText(R.string.list_dialog_cancel);
			selectDialog.setCancelListener(this);
			selectDialog.setOnItemSelectedListener(this);
		}
		selectDialog.setDatas(times);
		selectDialog.show();

	}

	@Override
	public void onItemSelected(int index) {
		if (selectDialog != null) {
			selectDialog.dismiss();
		}
		// Example: entry "1700000000" becomes 1700000000000 ms, which is formatted as yyyy/MM/dd
		// HH:mm in the device time zone.
		String selectedTime = confirmTimeFormat.format(new Date(Long.valueOf(times.get(index) + "000")));
		picktimeTV.setText(selectedTime);
		UTCTimeMillis = times.get(index);
	}

	@Override
	public void PostOptions(View view, int position, String optionType) {
		// The adapter passes "addfriend" to open the message dialog; any other type toggles the
		// row's selection.
		currentOptionsPosition = position;
		if ("addfriend".equals(optionType)) {
			inputDialog.show();
			return;
		}
		// Tapping the chosen row clears every selection and hides the panel; tapping another row
		// makes it the only chosen one, so at most one doctor is chosen.
		if (datas.get(currentOptionsPosition).isChoosed()) {
			for (int i = 0; i < datas.size(); i++) {
				datas.get(i).setChoosed(false);
			}
			datas.get(currentOptionsPosition).setChoosed(false);
			confirmLayout.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < datas.size(); i++) {
				datas.get(i).setChoosed(false);
			}
			datas.get(currentOptionsPosition).setChoosed(true);
			times = datas.get(currentOptionsPosition).getTimeArray();
			// The first offered time becomes the default pick; with no times the text is cleared,
			// so the confirm button refuses until a time is set.
			if (times != null && times.size() > 0) {
				Date date = new Date(Long.valueOf(times.get(0) + "000"));
				String defaultTime = confirmTimeFormat.format(date);
				picktimeTV.setText(TextUtils.isEmpty(defaultTime) ? "" : defaultTime);
				UTCTimeMillis = times.get(0);
			} else {
				picktimeTV.setText("");
				UTCTimeMillis = null;
			}
			confirmLayout.setVisibility(View.VISIBLE);
		}
		// Read on every selection toggle, including one that deselects.
		paymoney = datas.get(currentOptionsPosition).getPrice();
		adapter.setData(datas);
	}

	/**
	 * Receives each network result as a Message whose what code selects the case. The Handler is
	 * created while the activity is constructed on the main thread, so its cases may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String resultDate = "";
			switch (msg.what) {
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mLoadingDialog.dismiss();
				if (isLoadMore) {
					refreshLayout.loadmoreFinish(0);
					// Stepping the page back makes the next pull request the same page again.
					pageIndex--;
					isLoadMore = false;
				} else {
					refreshLayout.refreshFinish(0);
				}
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				break;
			// Code 22 only closes the loading dialog.
			case 22:
				mLoadingDialog.dismiss();
				break;
			case MessageCode.MESSAGE_GETAVAILABLEDOCTORLISTINFO_SUCCESS:
				ObjectResultBean<ResultDocotrListInfoBean> doctorBean = (ObjectResultBean<ResultDocotrListInfoBean>) msg.obj;
				mLoadingDialog.dismiss();
				if (isLoadMore) {
					refreshLayout.loadmoreFinish(0);
					isLoadMore = false;
				} else {
					refreshLayout.refreshFinish(0);
				}
				ResultDocotrListInfoBean doctorResult = doctorBean.getData();
				if (doctorResult != null) {
					List<DoctorInfo> dataList = doctorResult.getData();
					// Page 1 replaces the list: datas is emptied and the adapter notified before
					// new rows are appended; later pages only append.
					if (pageIndex == 1) {
						datas.clear();
						adapter.setData(datas);
						adapter.notifyDataSetChanged();
					}
					if (dataList != null && dataList.size() > 0) {
						int size = dataList.size();
						for (int i = 0; i < size; i++) {
							datas.add(dataList.get(i));
						}
						adapter.setData(datas);
					}
				}
				break;
			case MessageCode.MESSAGE_GETAVAILABLEDOCTORLISTINFO_FAILURE:
				mLoadingDialog.dismiss();
				if (isLoadMore) {
					refreshLayout.loadmoreFinish(0);
					isLoadMore = false;
				} else {
					refreshLayout.refreshFinish(0);
				}
				break;
			case MessageCode.MESSAGE_GETCONFIRMDOCTORINFO_SUCCESS:
				mLoadingDialog.dismiss();
				if (msg.obj != null) {
					// Opens payment with request code 1; a result code of 1 back makes
					// onActivityResult close this screen too.
					Intent intent = new Intent(ChooseDoctorActivity.this, PayWaysActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("orderId", orderId);
					intent.putExtra("paymoney", paymoney);
					intent.putExtra("tipsMessage",
							ChooseDoctorActivity.this.getString(R.string.payways_confirm_doctor_success_tips));
					startActivityForResult(intent, 1);
				}
				break;
			case MessageCode.MESSAGE_GETCONFIRMDOCTORINFO_FAILURE:
				mLoadingDialog.dismiss();
				if (msg.obj != null) {
					// The failure object's text is shown to the user as is.
					resultDate = msg.obj.toString();
					mMyToast.setLongMsg(resultDate);
					resultDate = "";
				}
				break;
			case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS:
				mLoadingDialog.dismiss();
				BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;
				if (resultData != null) {
					// Stores the disease list only when it is non-empty, so an empty reply leaves
					// earlier stored data in place.
					List<BasicDataDiseaseBean> Diseases = resultData.getData().getDiseases();
					if (Diseases != null && Diseases.size() > 0) {
						StorageManager.getInstance(mContext).updateBasicDataDisease(Diseases);
					}
				}
				break;
			default:
				break;
			}
		};
	};

	public String getBirthDate(String s) {
		Date date = null;
		// Round-trips s through the yyyy/MM/dd pattern, printing and returning the reformatted
		// text.
		DateFormat to_type = new SimpleDateFormat("yyyy/MM/dd");
		try {
			date = to_type.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String s1 = to_type.format(date);
		System.out.println(s1);
		return s1;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked: 1 closes this screen, any other code leaves it open.
		switch (resultCode) {
		case 1:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * method desc：跟当前日期做比较
	 * 
	 * @param currentDate
	 *            yyyy-MM-dd HH:mm
	 * @param choosedDate
	 *            yyyy-MM-dd HH:mm
	 */
	private boolean getDateDiff(String currentDate, String choosedDate) {
		// Returns true when choosedDate is 0 to 30 whole days after currentDate. Division
		// truncates toward zero, so a gap under one day in either direction counts as 0 days. For
		// example, 2 days 3 hours gives true and 45 days gives false. Unparseable input returns
		// false.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long diff;
		boolean flag = false;
		try {
			Date d1 = df.parse(currentDate);
			Date d2 = df.parse(choosedDate);
			diff = d2.getTime() - d1.getTime();
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
			if (days >= 0 && days < 31) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * 添加好友
	 */
	private void doAddContact(String userId) {
		// Without a network it stops with a toast, before any progress dialog is shown.
		if (!NetworkUtil.isNetAvailable(this)) {
			Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
			return;
		}
		// With VERIFY_REQUEST fixed here, onSuccess reports that the request was sent.
		final VerifyType verifyType = VerifyType.VERIFY_REQUEST;
		DialogMaker.showProgressDialog(this, "", true);
		// userId names the doctor's messaging account; the verification text is the field
		// inputText.
		NIMClient.getService(FriendService.class).addFriend(new AddFriendData(userId, verifyType, inputText))
				.setCallback(new RequestCallback<Void>() {

					@Override
					public void onSuccess(Void param) {
						DialogMaker.dismissProgressDialog();
						// 直接加为好友
						if (VerifyType.DIRECT_ADD == verifyType) {
							Toast.makeText(ChooseDoctorActivity.this,
									ChooseDoctorActivity.this.mContext.getResources()
											.getString(R.string.add_contact_success_text),
									Toast.LENGTH_SHORT).show();
						} else {
							// 验证请求已发送
							Toast.makeText(ChooseDoctorActivity.this,
									ChooseDoctorActivity.this.mContext.getResources()
											.getString(R.string.add_contact_request_send_success_text),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailed(int code) {
						DialogMaker.dismissProgressDialog();
						// 408 shows the network-unavailable text; any other code is shown raw.
						if (code == 408) {
							Toast.makeText(ChooseDoctorActivity.this, R.string.network_is_not_available,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ChooseDoctorActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onException(Throwable exception) {
						// An exception only closes the progress dialog, with no message.
						DialogMaker.dismissProgressDialog();
					}
				});
	}

	/**
	 * Posts to the URL given as the first parameter with a Bearer Authorization header built from
	 * token. It returns the response body for any status code, or null if the request throws, and
	 * onPostExecute only prints it.
	 */
	private class AddContactAsyncTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			HttpClient httpClient = null;
			HttpPost httpPost = null;
			HttpResponse httpResponse = null;
			try {
				httpClient = new DefaultHttpClient();
				httpPost = new HttpPost(params[0]);
				// 加验证头信息
				httpPost.addHeader("Authorization", "Bearer " + token);
				httpResponse = httpClient.execute(httpPost);
				System.out.println("result===" + httpResponse.getEntity());
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(httpResponse.getEntity());
				} else {
					// 获取验证失败结果
					result = EntityUtils.toString(httpResponse.getEntity());
				}
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("result===" + result);
		}
	}
}
