/*
 * Shows the signed-in user's invite code as text and as a QR image, shares an invite link through
 * four social platforms, and shows promotion counts fetched from the network. onCreate reads the
 * login info to get the invite code before initView and initData use it, so that order matters.
 * initData builds a ShareUtils holding the title, content, link and bundled logo bitmap, then
 * requests promotion info. The reply comes back through mHandler, which fills the two count views
 * via setPromotionInfo. As the ShareResultCallBack, the activity receives share outcomes and only
 * logs them.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.PromotionInfoResultBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.WebPageUrl;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.ShareResultCallBack;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.QRCodeUtil;
import com.beldaren.app.utils.ShareUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 推荐好友 
 */
public class RecommendFriendActivity extends BaseActivity implements View.OnClickListener,ShareResultCallBack{
	private static final String TAG = "RecommendFriendActivity";
	private TextView tv_share_moments,tv_share_wechat,tv_share_sina,tv_share_qq;
	/**
	 * Decoded from the bundled logo in initData and handed to shareUtils as the share image;
	 * onDestroy recycles it, so nothing may use it after the activity is destroyed.
	 */
	private Bitmap shareBitmap;
	private TextView invitecodeTV;
	private ShareUtils shareUtils;
	private ImageView back;
	/**
	 * Starts as an empty string, but onCreate overwrites it with getIntroducerCode(), which may be
	 * null, so later uses guard for null.
	 */
	private String invitecode="";
	private ImageView options;
	private TextView userCount,orderCount;
	private ImageView img_qrcode;
	private MyToast mMyToast;
	private View titleBarView;
	private LoadingDialog mLoadingDialog;
	private LinearLayout promotionInfo;
	private LoginInfo loginInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommendfriend);
		// Must run before initView and initData, both of which read invitecode.
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		if(loginInfo!=null){
			invitecode = loginInfo.getIntroducerCode();
		}
		// Runs before any view is set up, so the logo file is written before a share can be
		// triggered.
		getAppLogo(ApplicationConfig.PicAndVideoUrl+"img_app_logo.jpg");
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_blue_bar);
		mImmersionBar.statusBarView(titleBarView).init();
		back = (ImageView) findViewById(R.id.back);
		options = (ImageView) findViewById(R.id.options);
		img_qrcode = (ImageView) findViewById(R.id.img_qrcode);
		tv_share_moments = (TextView) findViewById(R.id.tv_share_moments);
		tv_share_wechat = (TextView) findViewById(R.id.tv_share_wechat);
		tv_share_sina = (TextView) findViewById(R.id.tv_share_sina);
		tv_share_qq = (TextView) findViewById(R.id.tv_share_qq);
		invitecodeTV=(TextView) findViewById(R.id.recommendfriend_tv_invitecode);
		// A null code leaves the layout's default text in place.
		if(invitecode!=null){
			invitecodeTV.setText(invitecode);
		}
		promotionInfo = (LinearLayout) findViewById(R.id.promotionInfo);
		
		userCount = (TextView) findViewById(R.id.userCount);
		orderCount = (TextView) findViewById(R.id.orderCount);
		
		mLoadingDialog = new LoadingDialog(mContext);
		mMyToast = new MyToast(mContext);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
	}
	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		options.setOnClickListener(this);
		tv_share_moments.setOnClickListener(this);
		tv_share_wechat.setOnClickListener(this);
		tv_share_sina.setOnClickListener(this);
		tv_share_qq.setOnClickListener(this);
		promotionInfo.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against a second recycle and against the case where initData never decoded the
		// bitmap.
		if(shareBitmap!=null&&!shareBitmap.isRecycled()){
			shareBitmap.recycle();
		}
	}
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and may touch views. Every message dismisses the loading dialog shown by
	 * getPromotionInfo, whatever its code.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			mLoadingDialog.dismiss();
			switch (msg.what) {
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络失败
				mMyToast.setLongMsg(R.string.label_network_error);
				// Passing null makes both counts fall back to zero, as traced in setPromotionInfo.
				setPromotionInfo(null);
				break;
			case MessageCode.MESSAGE_GET_PROMOTIONINFO_SUCCESS://获取推广信息
				@SuppressWarnings("unchecked")
				ObjectResultBean<PromotionInfoResultBean> result = (ObjectResultBean<PromotionInfoResultBean>) msg.obj;
				PromotionInfoResultBean promotionInfo = result.getData();
				// A success reply with no data leaves the count views as they were.
				if(promotionInfo!=null){
					setPromotionInfo(promotionInfo);
				}
				break;
			case MessageCode.MESSAGE_GET_PROMOTIONINFO_FAILURE:
				String errMsg = (String) msg.obj;
				// The toast appears only for a non-empty message, but the counts are reset to zero
				// either way.
				if(!TextUtils.isEmpty(errMsg)){
					mMyToast.setLongMsg(errMsg);
				}
				setPromotionInfo(null);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void initData() {
		shareUtils = new ShareUtils();
		shareUtils.setShareTitle(getString(R.string.app_name));
		// With an empty or null code no share content is set, so the share carries only the title,
		// link and image.
		if(!TextUtils.isEmpty(invitecode)){
			shareUtils.setShareContent(mContext.getResources().getString(R.string.please_remember_use_my_invite_code_text)+invitecode);
		}
		// Null becomes an empty string so the link builder always gets a non-null code; the QR
		// text below uses the same substitution.
		shareUtils.setShareUrl(WebPageUrl.getInviteShareUrl(invitecode==null?"":invitecode));
		
		shareBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.img_app_logo);
		shareUtils.setShareImage(shareBitmap);
		// Puts the invite code into a URI string and renders it as a 350 by 350 bitmap.
		img_qrcode.setImageBitmap(QRCodeUtil.createQRImage("YP://User?IntroducerCode="+(invitecode==null?"":invitecode), 350, 350));
		
		getPromotionInfo();//获取推广信息
	}
	
	/**获取推广信息*/
	private void getPromotionInfo(){
		// Dismissed by mHandler on the first message it receives for this request.
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getPromotionInfo(mHandler);
	}
	
	/**保存app_logo*/
	private void getAppLogo(String infopath) {
		// Copies the bundled logo to the given path as a full-quality PNG only when nothing exists
		// there yet, so repeated launches write it once. File and I/O failures are printed and
		// otherwise ignored, and the activity carries on.
		File infofile = new File(infopath);
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_app_logo);
		if (!infofile.exists()) {
			try {
				FileOutputStream out = new FileOutputStream(infofile);
				try {
					mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
				} finally {
					// The finally block closes the stream even when compress or flush throws.
					out.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_share_wechat://微信
			// WeChat and Moments shares first check that the client app is valid and stop with a
			// toast if it is not; Weibo and QQ go straight to ShareSDK.
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			boolean wechat_installed = wechat.isClientValid();
			if (!wechat_installed) {
				mMyToast.setLongMsg(R.string.sharesdk_install_wechat);
				return;
			}
			// Passing this makes the activity the result callback, so onComplete, onError,
			// onCancel and ShareOnBegin receive the outcome.
			shareUtils.doShare(Wechat.NAME, mContext, this);
			break;
		case R.id.tv_share_moments://微信朋友圈
			Platform moment = ShareSDK.getPlatform(WechatMoments.NAME);
			boolean moment_installed = moment.isClientValid();
			if (!moment_installed) {
				mMyToast.setLongMsg(R.string.sharesdk_install_wechat);
				return;
			}
			shareUtils.doShare(WechatMoments.NAME, mContext, this);
			break;
		case R.id.tv_share_sina://新浪微博
			shareUtils.doShare(SinaWeibo.NAME, mContext, this);
			break;
		case R.id.tv_share_qq://qq
			shareUtils.doShare(QQ.NAME, mContext, this);
			break;
		case R.id.promotionInfo:
			// Forwards the displayed text, unit suffix included, rather than raw numbers. For
			// example, a count of 12 sends "12" followed by the person_text string.
			Intent mIntent = new Intent(mContext,MyPromotionActivity.class);
			mIntent.putExtra("userTotal", userCount.getText().toString().trim());
			mIntent.putExtra("orderTotal", orderCount.getText().toString().trim());
			startActivity(mIntent);
			break;
		default:
			break;
		}

	};
	
	/**设置推广信息*/
	private void setPromotionInfo(PromotionInfoResultBean promotionInfo){
		// The count defaults to 0. A null bean makes the getter call throw inside the try. A value
		// that does not parse as an int, such as "3.5", fails the same way. Concatenating with ""
		// turns a null value into "null", which also fails to parse. In each case the view shows 0
		// followed by the unit string.
		int UserTotal = 0;
		try {
			UserTotal =  Integer.parseInt(promotionInfo.getExpandNumber()+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		userCount.setText(UserTotal+mContext.getResources().getString(R.string.person_text));
		
		// Follows the same fallback rules as the user count above.
		int OrderTotal = 0;
		try {
			OrderTotal =  Integer.parseInt(promotionInfo.getMakeOrderNumber()+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		orderCount.setText(OrderTotal+mContext.getResources().getString(R.string.order_text));
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		Log.i("RecommendFriendActivity", mContext.getResources().getString(R.string.share_canceled_text));
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Log.i("RecommendFriendActivity", mContext.getResources().getString(R.string.share_success_text)+platform.getName());
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		Log.i("RecommendFriendActivity", mContext.getResources().getString(R.string.share_failure_text));
	}

	@Override
	public void ShareOnBegin(boolean result) {
		// Logs only when the share reports that it started.
		if(result){
			Log.i("RecommendFriendActivity", mContext.getResources().getString(R.string.share_already_start_text));
		}
	}
}
