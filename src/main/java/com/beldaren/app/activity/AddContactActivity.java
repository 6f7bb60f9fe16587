/*
 * Searches doctors by name, one page at a time, and lets the user send a friend request to a
 * result through the NIM friend service. The search button, pull-down refresh and pull-up load all
 * go through searchContact, which sends the request with mHandler. The handler appends results to
 * the shared datas list shown by the adapter, then closes the loading dialog and the matching pull
 * animation. Tapping add on a row stores that row in addContactInfo and opens the input dialog,
 * whose OK button takes the typed message and calls doAddContact. datas is created before initView
 * because the adapter is built on it.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.beldaren.app.adapter.SearchContactAdapter;
import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.ResultDocotrListInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.emutils.YunXinCache;
import com.beldaren.app.view.InputDialog;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加联系人
 */
public class AddContactActivity extends BaseActivity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener
{
	private static final String TAG = "AddContactActivity";

	private View titleBarView; //标题栏区域
	
	private EditText et_search; //搜索框
	private TextView tv_search; //搜索
	private ImageView btn_back; //退出
	
	private PullToRefreshLayout refreshLayout; //下拉刷新控件
	private PullableListView list; //list列表
	private SearchContactAdapter adapter; //搜索联系人适配器
	/**
	 * Backing list shared with the adapter: it is cleared on a new search or refresh and appended
	 * to on load-more, and each change is followed by notifyDataSetChanged.
	 */
	private List<DoctorInfo> datas; //搜索联系人列表
	
	private InputDialog inputDialog; //对话框
	
	/**
	 * Row picked in the add-contact callback; the dialog's OK listener reads it, so it is set
	 * before the dialog is shown.
	 */
	private DoctorInfo addContactInfo; //搜索联系人信息
	
	/**
	 * pageIndex starts at 1 and grows by one per load-more; with pageSize 20, after a refresh and
	 * two load-mores pageIndex is 3 and datas holds at most 60 results.
	 */
	private int pageIndex = 1, pageSize = 20; //当前页数，每页显示条数
	/**
	 * Tells the handler and the empty-keyword path which animation to end: loadmoreFinish when
	 * true, refreshFinish otherwise.
	 */
	private boolean isLoadMore = false; //是否加载更多
	
	private LoadingDialog loadingDialog;
	private MyToast mToast;	
	
	/**
	 * Message sent with the friend request; when it is empty, doAddContact uses the dialog's hint
	 * instead.
	 */
	private String inputText; //输入的文字
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_addcontact);
		
		datas = new ArrayList<>(); //创建一个空的搜索的list列表
		
		initView();
		initListener();
		initData();
	}
	

	@Override
	protected void initView()
	{
		titleBarView = findViewById(R.id.title_white_bar);
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		
		tv_search = (TextView) findViewById(R.id.tv_search);
		et_search = (EditText) findViewById(R.id.et_search);
		
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.searchcontact_refresh_view);
		list = (PullableListView) findViewById(R.id.list);
		adapter = new SearchContactAdapter(mContext, datas);
		list.setAdapter(adapter);
		
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));
		mToast = new MyToast(mContext);
		mToast.getMsgText().setTextColor(Color.WHITE);
		
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
		initInputDialog();
	}
	
	@Override
	protected void initListener()
	{	
		btn_back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		adapter.setAddContactListener(new SearchContactAdapter.addContactListener() {
			
			@Override
			public void addContact(int position) {
				// position indexes datas directly, so it has to match the adapter's current rows.
				addContactInfo = datas.get(position);
				String userAccount = YunXinCache.getAccount(); //云信账户
				// Nothing happens when no account is cached; otherwise adding yourself or an
				// existing friend only shows a toast, and only a new contact opens the dialog.
				if(!TextUtils.isEmpty(userAccount)){
					//判断是否是添加自己
					if(!TextUtils.isEmpty(userAccount) && userAccount.equals(addContactInfo.getYunXinUserName())){ //添加的是自己
						mToast.setLongMsg(R.string.not_add_myself);
					}else{
						boolean flag = NIMClient.getService(FriendService.class).isMyFriend(addContactInfo.getYunXinUserName());
						if(flag){ //该用户是您的好友
							mToast.setLongMsg(R.string.this_user_is_already_your_friend);
						}else{
							inputDialog.show();
						}
					}
				}				
			}
		});
	}

	@Override
	protected void initData()
	{
		
	}
	
	/*
	 * 初始化对话框
	 */
	private void initInputDialog(){
		inputDialog = new InputDialog(mContext);
		inputDialog.setTitle(R.string.label_input_dialog_title);
		inputDialog.setCancelText(R.string.label_input_dialog_cancel);
		inputDialog.setOkText(R.string.label_input_dialog_ok);
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		if(loginInfo!=null){
			// When login info is stored, the hint includes the user's nickname, and it becomes the
			// default request message through doAddContact.
			inputDialog.getInputText().setHint(String.format(getString(R.string.i_am_text_i_want_friend_you), loginInfo.getNickname()));
		}else{
			inputDialog.getInputText().setHint(mContext.getResources().getString(R.string.i_want_friend_you_texts));
		}
		inputDialog.setCancelListener(new View.OnClickListener() { //取消
			
			@Override
			public void onClick(View v) {
				inputDialog.dismiss();
			}
		});
		inputDialog.setOkListener(new View.OnClickListener() { //确定
			
			@Override
			public void onClick(View v) {
				// The trimmed text is kept in a field because doAddContact reads inputText and
				// falls back to the hint when it is empty.
				inputText = inputDialog.getInputText().getText().toString().trim();
				doAddContact(addContactInfo.getYunXinUserName()); //添加联系人
				inputDialog.dismiss();
			}
		});
	}
	

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.btn_back: //退出页面

			finish();
			break;
		case R.id.tv_search: //搜索联系人
			// A new search starts again at page 1 and empties the list before the request, so old
			// results are not mixed with new ones.
			pageIndex = 1;
			isLoadMore = false;
			datas.clear();
			adapter.notifyDataSetChanged();
			searchContact();
			break;
		}
	}
	
	
	/*
	 * 搜索
	 */
	private void searchContact(){
		String contactName = et_search.getText().toString().trim();
		// With an empty keyword no request is sent and the handler will not run, so the dialog and
		// the pull animation are ended here.
		if (TextUtils.isEmpty(contactName)) {
			mToast.setLongMsg(getString(R.string.search_contact_hint));
			loadingDialog.dismiss();
			if(isLoadMore){
				refreshLayout.loadmoreFinish(0);
			}else{
				refreshLayout.refreshFinish(0);
			}
			return;
		}
		loadingDialog.show();
		BeldaRenNetWorkUtils.getSearchDoctorListInfo(contactName.toString().trim(),pageIndex,pageSize,mHandler);
	}
	
	
	/**
	 * 添加联系人
	 * @param account
	 */
	public void doAddContact(String account) {
        if (!NetworkUtil.isNetAvailable(AddContactActivity.this)) {
            Toast.makeText(AddContactActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        } else {
            // The type is fixed to VERIFY_REQUEST, so onSuccess always shows the request-sent
            // toast, not the added toast.
            VerifyType verifyType = VerifyType.VERIFY_REQUEST; // 发起好友验证请求
            DialogMaker.showProgressDialog(AddContactActivity.this, "", true);
            if(TextUtils.isEmpty(inputText)){
            	inputText = inputDialog.getInputText().getHint().toString();
            }
            NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, inputText))
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            DialogMaker.dismissProgressDialog();
                            if (VerifyType.DIRECT_ADD == verifyType) { // 直接加好友
                                Toast.makeText(AddContactActivity.this,AddContactActivity.this.mContext.getResources().getString(R.string.add_contact_success_text), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AddContactActivity.this,AddContactActivity.this.mContext.getResources().getString(R.string.add_contact_request_send_success_text), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            DialogMaker.dismissProgressDialog();
							// Only failure code 408 shows a message; other codes, like exceptions,
							// only close the progress dialog.
							if(code==408) {
								Toast.makeText(AddContactActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
							}
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DialogMaker.dismissProgressDialog();
                        }
                    });
			Log.i(TAG,"onAddFriendByVerify");
        }
    }

	
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * activity, the main thread, and may update views.
	 */
	private Handler mHandler = new Handler()
	{

		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg)
		{			
			switch (msg.what)
			{
				case MessageCode.MESSAGE_GETSEARCHDOCTORLISTINFO_SUCCESS: // 查询医生列表成功	
					if (msg.obj != null)
					{
						ObjectResultBean<ResultDocotrListInfoBean> doctorBean = (ObjectResultBean<ResultDocotrListInfoBean>) msg.obj;
						// Results are appended, not replaced, so load-more pages add up; a null or
						// empty page leaves the list as it was.
						List<DoctorInfo> contacts = doctorBean.getData().getData();
						if(contacts != null && contacts.size() > 0){
							for (DoctorInfo contact : contacts) {
								datas.add(contact);
							}
							adapter.notifyDataSetChanged();
						}				
					}
					break;
				case MessageCode.MESSAGE_CONNECTION_ERRORCODE: //网络错误
					mToast.setLongMsg(getString(R.string.label_network_error));
					break;
			}
			// Reached for every message type, so the loading dialog and the pull animation end
			// whether the search succeeded, failed or returned another code.
			loadingDialog.dismiss();
			if(isLoadMore){
				refreshLayout.loadmoreFinish(0);
			}else{
				refreshLayout.refreshFinish(0);
			}
		};
	};
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Pull-down refresh resets the page, the mode and the list the same way the search button
		// does.
		pageIndex = 1;
		isLoadMore = false;
		datas.clear();
		adapter.notifyDataSetChanged();
		searchContact();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// The list is not cleared here; pageIndex is raised before the request, and the handler
		// appends the next page.
		isLoadMore = true;
		pageIndex ++;
		searchContact();
	}
}
