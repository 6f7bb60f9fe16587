/*
 * Shows a screen with a QR code that points to the download page under the base URL, plus a call
 * icon that opens the dialer with the number shown in a text view. onCreate sets the layout first,
 * then runs initView, initData and initListener, so every view is found before a listener is
 * attached.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.utils.QRCodeUtil;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.TitleView;

/**
 * 关于医朋页面
 */
public class AboutBeldarenActivity extends BaseActivity implements View.OnClickListener {
	
	private View titleBarView;
	private TitleView title; //标题栏
	
	private ImageView qrcodeIV; //二维码图片
	
	private ImageView iv_call; //打电话图标
	private TextView tv_call; //拨打号码
	
	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		
		title = (TitleView) findViewById(R.id.title_aboutyipong);
		// Passing this activity as the left-image listener sends back-button clicks to onClick
		// below.
		title.setLeftImage(R.drawable.btn_back, this);
		title.setMiddleText(R.string.settings_aboutyipong, null);
		
		iv_call = (ImageView) findViewById(R.id.iv_aboutyipong_call);
		tv_call = (TextView) findViewById(R.id.tv_aboutyipong_call);
		
		qrcodeIV = (ImageView) findViewById(R.id.aboutyipong_iv_qrcode);
		// The QR code encodes the base URL plus the download page path, drawn as a 300 by 300
		// bitmap each time the screen is created.
		String url = Constants.getBaseUrl()+"DownLoad/index.html";
		Bitmap bitmap = QRCodeUtil.createQRImage(url, 300, 300);
		qrcodeIV.setImageBitmap(bitmap);
		
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
	}

	@Override
	protected void initListener() {
		iv_call.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_aboutyipong);
		
		initView();
		initData();
		initListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left: //退出
			
			finish();
			break;
		case R.id.iv_aboutyipong_call: //拨打电话
			// Dials only when the trimmed number text is non-empty; ACTION_DIAL only opens the
			// dialer with the number filled in, so the user still places the call.
			if(!Utils.isEmpty(tv_call.getText().toString().trim())){
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_call.getText()));  
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);     
		        startActivity(intent);  
			}
			break;
		}
	}

}
