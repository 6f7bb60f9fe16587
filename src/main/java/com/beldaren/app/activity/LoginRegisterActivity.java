/*
 * Screen for registering with a phone number, verification code, optional invitation code and
 * password, for logging in with phone and password, and for logging in through Wechat or QQ. A
 * ViewFlipper switches between the register and login forms. Every network helper reports back
 * through mHandler, and its cases drive the follow-up chain. A successful registration triggers a
 * password login. A successful login logs into the chat account through EMUtils, or registers it
 * first, then stores the login record, sets the push alias and requests user status, whose result
 * closes the screen. Third-party login first asks the server whether the openId is registered.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.LoginApi;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.IsThirdReisterBean;
import com.beldaren.app.beans.LoginResultBean;
import com.beldaren.app.beans.RegisterInfoBean;
import com.beldaren.app.beans.UserInfo;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.interfaces.OnLoginListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Tool;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.utils.emutils.UserUpdateHelper;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginRegisterActivity extends BaseActivity {

	// 用来判断是注册还是直接登录
	private boolean IS_REGISTER = false;
	//判断是否为安全修改密码提示跳转
	private boolean isFromChangePW=false;
	//判断打开注册页面
	private boolean openRegister=false;
	//邀请码
	private String inviteCode;
	// title
	private View titleBarView;
	private TitleView titleView;

	// framelayout包裹的布局
	private ViewFlipper viewFlipper;

	private FrameLayout registerLayout;
	private TextView registerTV;
	private View registerView;
	private FrameLayout loginLayout;
	private TextView loginTV;
	private View loginView;
	// 第三方登陆按钮
	private LinearLayout weixinLoginLayout;
	private LinearLayout qqLoginLayout;

	private ImageView iv_wechat, iv_qq;

	///////////////注册///////////////////
	private EditText rphonenumberET, ridentifyET, reinvitationET, rpasswordET;
	private Button sendcodeBtn, registerBtn;
	///////////////登录///////////////////
	private EditText lphonenumberET, lpasswordET;
	private TextView lforgetpwTV;
	private Button loginBtn;

	///////////////登录成功后台返回数据///////////////////
	private LoginResultBean loginResult;
	/**
	 * Shown before each network request and dismissed by the handler's result cases. Registration
	 * success leaves it showing, because the automatic login that follows dismisses it.
	 */
	private LoadingDialog mLoadingDialog;
	private MyToast mMyToast;
	/**
	 * Credentials of the latest attempt. The login and register clicks fill them, and a register
	 * success rereads them from the register form. The follow-up login therefore sends the same
	 * values, and setUserName stores this phone number on the saved login record.
	 */
	private String loginUserName;
	private String loginPassWord;
	private StorageManager mStorageManager;
	// validity of register.倒计时控制类
	private TimeCount time;

	/**
	 * isFromChangePW is read before initView, because initView uses it to prefill the phone field.
	 * initData must run after initView, since it writes into the views and creates the timer that
	 * onDestroy cancels.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login1register_layout);

		// 获取intent
		if(getIntent().hasExtra("isFromChangePW")){
			isFromChangePW=getIntent().getBooleanExtra("isFromChangePW",false);
		}
		mStorageManager=StorageManager.getInstance(this);

		initView();
		initListener();
		initData();
	}

	/**
	 * Cancels the countdown so its callbacks stop updating the send-code button after the screen
	 * is destroyed.
	 */
	@Override
	protected void onDestroy() {
		time.cancel();
		super.onDestroy();
	}

	@Override
	protected void initView() {
		// title
		titleBarView = findViewById(R.id.title_white_bar);
		// Lines the white title bar up with the status bar and switches the status-bar icons to
		// dark so they stay readable on white.
		mImmersionBar.statusBarView( titleBarView)
				.statusBarDarkFont(true,0.2f)
				.init();
		titleView = (TitleView) findViewById(R.id.login1register_title);
		titleView.setLeftImage(R.drawable.btn_back, clickListener);
		titleView.setMiddleText(getResources().getString(R.string.joinus), null);
		// framelayout包裹的布局
		viewFlipper = (ViewFlipper) findViewById(R.id.login1register_viewFlipper);

		registerLayout = (FrameLayout) findViewById(R.id.login1register_framelayout_register);
		registerTV = (TextView) findViewById(R.id.login1register_tv_register);
		registerView = findViewById(R.id.login1register_view_register);
		loginLayout = (FrameLayout) findViewById(R.id.login1register_framelayout_login);
		loginTV = (TextView) findViewById(R.id.login1register_tv_login);
		loginView = findViewById(R.id.login1register_view_login);
		// 第三方登陆按钮
		weixinLoginLayout = (LinearLayout) findViewById(R.id.login_layout_weixinlogin);
		qqLoginLayout = (LinearLayout) findViewById(R.id.login_layout_qqlogin);

		iv_wechat=(ImageView) findViewById(R.id.iv_login_wechat);
		iv_qq=(ImageView) findViewById(R.id.iv_login_qq);
		// 进来默认写的是登录
		viewFlipper.setDisplayedChild(1);
		loginView.setVisibility(View.VISIBLE);

		///////////////登录///////////////////
		lphonenumberET = (EditText) findViewById(R.id.login_edt_phonenumber);
		// When opened from the password-change prompt, the login phone field is prefilled with the
		// username held in BeldaRenApplication.secData.
		if (isFromChangePW){
			lphonenumberET.setText(BeldaRenApplication.secData.getUsername());
		}
		lpasswordET = (EditText) findViewById(R.id.login_edt_password);
		lforgetpwTV = (TextView) findViewById(R.id.login_tv_forgetpw);
		loginBtn = (Button) findViewById(R.id.login_btn_login);

		///////////////注册///////////////////
		rphonenumberET = (EditText) findViewById(R.id.register_edt_user);
		ridentifyET = (EditText) findViewById(R.id.register_edt_yanzheng);
		reinvitationET = (EditText) findViewById(R.id.register_edt_invitation);
		rpasswordET = (EditText) findViewById(R.id.register_edt_password);
		sendcodeBtn = (Button) findViewById(R.id.register_btn_sendcode);
		registerBtn = (Button) findViewById(R.id.register_btn);

		// toast
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	protected void initListener() {

		// 注册和登录选项卡
		registerLayout.setOnClickListener(clickListener);
		loginLayout.setOnClickListener(clickListener);

		lforgetpwTV.setOnClickListener(clickListener);
		loginBtn.setOnClickListener(clickListener);

		sendcodeBtn.setOnClickListener(clickListener);
		registerBtn.setOnClickListener(clickListener);

		// 第三方登陆按钮
		iv_wechat.setOnClickListener(clickListener);
		iv_qq.setOnClickListener(clickListener);
	}
	protected void initData() {
		// 60 000 ms in total with a 1000 ms tick, so the send-code button counts down roughly from
		// 60 to 1 before onFinish restores it.
		time = new TimeCount(60 * 1000, 1000);
		//判断是否打开注册页面
		if (getIntent().hasExtra("openRegister")){
			openRegister=getIntent().getBooleanExtra("openRegister",false);
		}
		//获取邀请码
		if (getIntent().hasExtra("inviteCode")){
			inviteCode=getIntent().getStringExtra("inviteCode");
		}
		// openRegister shows the register form. The invitation code is only prefilled in that
		// case, so a code passed without openRegister is not put into the field.
		if (openRegister){
			viewFlipper.setDisplayedChild(0);
			registerView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.INVISIBLE);
		}
		if (openRegister&&!TextUtils.isEmpty(inviteCode)){
			reinvitationET.setText(inviteCode);
		}
		//判断授权
		Platform[] Platformlist = ShareSDK.getPlatformList();
		if (Platformlist != null) {
			for (Platform platform : Platformlist) {
				// 判断授权信息是否有效
				if (platform.getName().equals("Wechat") && Tool.canGetUserInfo(platform)) {
					// 获取授权信息
					iv_wechat.setTag(platform);
				}
				if (platform.getName().equals("QQ") && Tool.canGetUserInfo(platform)) {
					iv_qq.setTag(platform);
				}
			}
		}

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				// 跳转到忘记密码页面
				case R.id.login_tv_forgetpw:
					intent = new Intent(mContext, RetrievePasswordActivity.class);
					startActivity(intent);
					break;
				// 第三方登陆
				case R.id.iv_login_wechat:
				case R.id.iv_login_qq:
					login(v);
					break;

			// 注册页面
			case R.id.login1register_framelayout_register:
				viewFlipper.setDisplayedChild(0);
				registerView.setVisibility(View.VISIBLE);
				loginView.setVisibility(View.INVISIBLE);
				break;
			// 登录页面
			case R.id.login1register_framelayout_login:
				viewFlipper.setDisplayedChild(1);
				loginView.setVisibility(View.VISIBLE);
				registerView.setVisibility(View.INVISIBLE);
				break;
			// ///////注册页面：1.确认按钮，2.发送验证码按钮
			case R.id.register_btn_sendcode:
				// The number is checked only for being non-empty and exactly 11 characters after
				// trimming; its characters are not inspected.
				String phoneNumber = rphonenumberET.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNumber)) {
					mMyToast.setLongMsg(getString(R.string.login_phonenumber));
					return;
				}
				if (phoneNumber.length() != 11) {
					mMyToast.setLongMsg(getString(R.string.invalid_phonenumber));
					return;
				}
				// The countdown starts before the request returns. Failure and connection-error
				// results cancel it and call onFinish to re-enable the button at once.
				mLoadingDialog.show();
				time.start();
				// 请求网络发送验证码
				BeldaRenNetWorkUtils.getVerifyCodeInfo(phoneNumber, mHandler);
				break;
			 // 注册逻辑

			case R.id.register_btn:
				loginUserName = rphonenumberET.getText().toString().trim();
				String VerifyCode = ridentifyET.getText().toString().trim();
				// The invitation code is optional and is passed on even when empty.
				String introducerCode = reinvitationET.getText().toString().trim();
				loginPassWord = rpasswordET.getText().toString().trim();
				// 参数验证
				if (TextUtils.isEmpty(loginUserName)) {
					mMyToast.setLongMsg(getString(R.string.empty_username));
					return;
				}
				if (loginUserName.length() != 11) {
					mMyToast.setLongMsg(getString(R.string.invalid_username));
					return;
				}
				if (TextUtils.isEmpty(VerifyCode)) {
					mMyToast.setLongMsg(getString(R.string.empty_verifycode));
					return;
				}
				if (TextUtils.isEmpty(loginPassWord)) {
					mMyToast.setLongMsg(getString(R.string.empty_password));
					return;
				}
				// The six-character minimum applies only at registration. Login accepts any
				// non-empty password.
				if (loginPassWord.length() < 6) {
					mMyToast.setLongMsg(getString(R.string.register_pw_length));
					return;
				}
				mLoadingDialog.show();
				//注册
				BeldaRenNetWorkUtils.Register(loginUserName, VerifyCode,introducerCode,loginPassWord, mHandler);
				break;
			// ///////登录页面：1.登录，2.忘记密码，3.微信登录，4.qq登录
			// 登录逻辑

			case R.id.login_btn_login:
				loginUserName = lphonenumberET.getText().toString().trim();
				loginPassWord = lpasswordET.getText().toString().trim();
				// 参数验证
				if (TextUtils.isEmpty(loginUserName)) {
					mMyToast.setLongMsg(getString(R.string.empty_username));
					return;
				}
				if (loginUserName.length() != 11) {
					mMyToast.setLongMsg(getString(R.string.invalid_username));
					return;
				}
				if (TextUtils.isEmpty(loginPassWord)) {
					mMyToast.setLongMsg(getString(R.string.empty_password));
					return;
				}
				mLoadingDialog.show();
				// 请求网络登录
				BeldaRenNetWorkUtils.Login(loginUserName, loginPassWord, mHandler);
				break;
			case R.id.img_top_left:
				finish();
				break;
			}
		}
	};

	/**
	 * 验证码倒计时
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label and clickability. The handler also calls this directly after
			// cancel(), because cancel alone would leave the button locked on its last tick.
			sendcodeBtn.setText(mContext.getResources().getString(R.string.send_code_text));
			sendcodeBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division floors the seconds. For example, 45 300 ms left shows "(45)".
			sendcodeBtn.setClickable(false);
			sendcodeBtn.setText(mContext.getResources().getString((R.string.retrieve_text)) + "(" + millisUntilFinished / 1000 + ")");
		}
	}

	/**
	 * Shared with the third-party flow. The OnLoginListener callback sets them, and they are read
	 * again when the registration check returns, either to request login or to pass to
	 * NewRegisterActivity. The value 0 is used for Wechat and 1 for QQ.
	 */
	int thirdPartyType=0;
	String openId="";
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A connection error also resets the countdown so the user can ask for a new code
			// right away.
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mLoadingDialog.dismiss();
				time.cancel();
				time.onFinish();
				break;
			/** 发送验证码的返回 */
			case MessageCode.MESSAGE_GETVERIFYCODEINFO_SUCCESS:
				mLoadingDialog.dismiss();
				if (msg.obj != null) {
					mMyToast.setLongMsg(R.string.send_code_success);
				}
				break;
			case MessageCode.MESSAGE_GETVERIFYCODEINFO_FAILURE:
				mLoadingDialog.dismiss();
				time.cancel();
				time.onFinish();
				// msg.obj is turned into text with + "", so any non-null object is shown in its
				// string form. The fixed message is used only when that text is empty.
				if (msg.obj != null && !TextUtils.isEmpty(msg.obj + "")) {
					mMyToast.setLongMsg(msg.obj + "");
				} else {
					mMyToast.setLongMsg(R.string.send_code_fail);
				}
				break;
			// 注册失败
			case MessageCode.MESSAGE_REGISTER_FAILURE:
				mLoadingDialog.dismiss();
				time.cancel();
				time.onFinish();
				// Unlike the other failure cases, msg.obj is cast to String here. An empty or null
				// message falls back to the generic registration failure text.
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg((String) msg.obj);
				} else {
					mMyToast.setLongMsg(getString(R.string.register_failure));
				}
				break;

			// After the chat account is registered, its id and token are copied onto the stored
			// login record when loginResult exists. They are then used to log in through EMUtils,
			// which reports back to this handler.
			case MessageCode.MESSAGE_MOMENTS_REGISTER_SUCCESS:
				RegisterInfoBean obj = (RegisterInfoBean) msg.obj;
				if (obj!=null){
					RegisterInfoBean.InfoBean yunxinInfo = obj.getInfo();
					if(yunxinInfo!=null){
						if(loginResult!=null){
							loginResult.getData().setYunXinUserName(yunxinInfo.getAccId());
							loginResult.getData().setYunXinToken(yunxinInfo.getToken());
							mStorageManager.updateUserLoginInfo(loginResult.getData());
						}
						EMUtils.getInstance().Login(yunxinInfo.getAccId(), yunxinInfo.getToken(), mHandler);
					}
				}
				break;
			// A failed chat-account registration is answered by sending the same registration
			// request again.
			case MessageCode.MESSAGE_MOMENTS_REGISTER_FAILURE:
				BeldaRenNetWorkUtils.registerYunXin(mHandler);
				break;
			// Sends the nickname from loginResult, plus the avatar URL when it is non-null, to
			// UserUpdateHelper with no callback.
			case 339:
				final Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
				fields.put(UserInfoFieldEnum.Name, loginResult.getData().getNickname());
				if(loginResult.getData().getUserHeaderImageUrl()!=null)
					fields.put(UserInfoFieldEnum.AVATAR, loginResult.getData().getUserHeaderImageUrl());
				UserUpdateHelper.update(fields, null);
				break;

			// 登录成功
			case MessageCode.MESSAGE_LOGIN_SUCCESS:
				// A result without data is treated as a failed login, and the method returns
				// before anything is stored or sent.
				mLoadingDialog.dismiss();
				loginResult = (LoginResultBean) msg.obj;
				//判断是否获取到用户信息
				if (loginResult == null || loginResult.getData() == null) {
					mMyToast.setLongMsg(getString(R.string.login_failure));
					return;
				}
				//处理获取到的数据
				if(!TextUtils.isEmpty(loginResult.getData().getYunXinUserName())) {
					EMUtils.getInstance().Login(loginResult.getData().getYunXinUserName(), loginResult.getData().getYunXinToken(), mHandler);
				}else {
					BeldaRenNetWorkUtils.registerYunXin(mHandler);
				}
				// The phone number that was typed is set on the record before insertion, so the
				// stored user name is the one the user logged in with.
				loginResult.getData().setUserName(loginUserName);
				StorageManager.getInstance(mContext).insertUserLoginInfo(loginResult.getData());
				//设置推送别名
				JPushInterface.setAlias(mContext, loginResult.getData().getUserId(), null);
				//开启推送
				JPushInterface.resumePush(BeldaRenApplication.applicationContext);

				// The user-status request is the last step of the login chain. Its success case is
				// what closes the screen.
				BeldaRenNetWorkUtils.updateUserStatus(mHandler);
				break;
			// 登录失败
			case MessageCode.MESSAGE_LOGIN_FAILURE:
				mLoadingDialog.dismiss();
				if (msg.obj != null && !TextUtils.isEmpty(msg.obj + "")) {
					mMyToast.setLongMsg(msg.obj + "");
				} else {
					mMyToast.setLongMsg(getString(R.string.login_failure));
				}
				break;
			// 注册成功
			case MessageCode.MESSAGE_REGISTER_SUCCESS:
				// Registration success keeps the loading dialog up and logs in with the register
				// form's values. The login success case then stores the record and closes the
				// screen.
				time.cancel();
				time.onFinish();
				IS_REGISTER = true;
				loginUserName = rphonenumberET.getText().toString().trim();
				loginPassWord = rpasswordET.getText().toString().trim();
				// 注册成功后直接登录
				BeldaRenNetWorkUtils.Login(loginUserName, loginPassWord, mHandler);
				break;
			// Copies the certification, contract and work-room fields into the stored login record
			// and posts event 2019. finish() runs even when the result carries no data.
			case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:
				UserStatusResultBean mResult= (UserStatusResultBean) msg.obj;
				if (mResult!=null&&mResult.getData()!=null){
					loginInfo=StorageManager.getInstance(mContext).getUserLoginInfo();
					loginInfo.setIsAuthentication(mResult.getData().isIsCertificate());
					loginInfo.setIsSign(mResult.getData().isIsContract());
					loginInfo.setWorkRoomAuditId(mResult.getData().getWorkRoomAuditId());
				    loginInfo.setWorkRoomTypeId(mResult.getData().getWorkRoomTypeId());
					//更新用户登录数据库
					StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
					EventBus.getDefault().post(new BaseEventMessage(2019, null));
				}
				finish();
				break;
			// The server's isRegisted answer picks the path. A known openId requests third-party
			// login with the same type and openId. An unknown one opens NewRegisterActivity with
			// typeId and openId and closes this screen.
			case MessageCode.MESSAGE_GETTHIRDPARTYREGISTERINFO_SUCCESS:
				if(msg.obj!=null){
					IsThirdReisterBean bean= (IsThirdReisterBean) msg.obj;
					if(bean!=null){
						boolean isRegister=bean.isRegisted();
						if(isRegister){
							BeldaRenNetWorkUtils.getThirdPartyLoginInfo(thirdPartyType,openId,mHandler);
						}else {
							mLoadingDialog.dismiss();
							Intent intent=new Intent(mContext,NewRegisterActivity.class);
							intent.putExtra("typeId",thirdPartyType);
							intent.putExtra("openId",openId);
							startActivity(intent);
							finish();
						}
					}
				}
				break;
			// Follows the same steps as MESSAGE_LOGIN_SUCCESS: validate the data, sign in to or
			// register the chat account, store the record, set the push alias, then request user
			// status.
			case MessageCode.MESSAGE_GETTHIRDPARTYLOGININFO_SUCCESS:
			// 登录成功
				mLoadingDialog.dismiss();
				loginResult = (LoginResultBean) msg.obj;
				//判断是否获取到用户信息
				if (loginResult == null || loginResult.getData() == null) {
					mMyToast.setLongMsg(getString(R.string.login_failure));
					return;
				}
				//处理获取到的数据
				if(!TextUtils.isEmpty(loginResult.getData().getYunXinUserName())) {
					EMUtils.getInstance().Login(loginResult.getData().getYunXinUserName(), loginResult.getData().getYunXinToken(), mHandler);
				}else {
					BeldaRenNetWorkUtils.registerYunXin(mHandler);
				}
				loginResult.getData().setUserName(loginUserName);
				StorageManager.getInstance(mContext).insertUserLoginInfo(loginResult.getData());
				//设置推送别名
				JPushInterface.setAlias(mContext, loginResult.getData().getUserId(), null);
				//开启推送
				JPushInterface.resumePush(BeldaRenApplication.applicationContext);

				BeldaRenNetWorkUtils.updateUserStatus(mHandler);
				break;
			// Shows the server's message when it has text, otherwise the generic login failure
			// text. The dialog is dismissed either way.
			case MessageCode.MESSAGE_GETTHIRDPARTYLOGININFO_FAILURE:
				mLoadingDialog.dismiss();
				if (msg.obj != null && !TextUtils.isEmpty(msg.obj + "")) {
					mMyToast.setLongMsg(msg.obj + "");
				} else {
					mMyToast.setLongMsg(getString(R.string.login_failure));
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The back key always finishes the screen, and returning true consumes the event so default
	 * handling does not also run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the Platform stored as the icon's tag in initData. With no tag the click is ignored,
	 * so an icon without valid authorization does nothing.
	 */
	public void login(View v) {
		Object tag = v.getTag();
		if (tag != null) {
			Platform platform = (Platform) tag;
			String name = platform.getName();
			login(name);
		}
	}

	/**
	 * LoginApi carries out the platform authorization. Its onLogin callback records the type and
	 * openId, shows the dialog and asks the server whether that openId is registered, and the
	 * answer arrives in the MESSAGE_GETTHIRDPARTYREGISTERINFO_SUCCESS case.
	 */
	private void login(String platformName) {
		LoginApi api = new LoginApi();
		api.setPlatform(platformName);
		api.setOnLoginListener(new OnLoginListener() {
			public boolean onLogin(String platform, HashMap<String, Object> res)
			{
				if (platformName.equals("Wechat")){
					thirdPartyType=0;
					openId= (String) res.get("openid");
				}else if(platformName.equals("QQ")){
					thirdPartyType=1;
					openId=platform;
				}
				//请求后台判断是否需要跳转注册页面
				mLoadingDialog.show();
				BeldaRenNetWorkUtils.getThirdPartyregisterInfo(thirdPartyType,openId, mHandler);
				return false;
			}
			public boolean onRegister(UserInfo info)
			{
				return true;
			}
		});
		api.login(this);
	}

}
