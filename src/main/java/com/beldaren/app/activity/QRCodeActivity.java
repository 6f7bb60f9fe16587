/*
 * Shows the signed-in user's QR code at nearly full screen width, and closes on a tap of the
 * avatar image or on a touch released above or below the code's band.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.utils.QRCodeUtil;

/**
 * 我的二维码
 */
public class QRCodeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
{
    /**
     * 二维码
     */
    private ImageView qrcodeIV;
    /**
     * 二维码头像按钮
     */
    private ImageView qrcodeBtn;
    /**
     * 整体背景
     */
    private LinearLayout qrcodeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_layout);

        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView()
    {
        qrcodeIV = (ImageView) findViewById(R.id.qrcode_iv_qrcode);
        qrcodeBtn = (ImageView) findViewById(R.id.qrcode_iv_image);
        qrcodeLayout = (LinearLayout) findViewById(R.id.qrcode_layout);
    }

    @Override
    protected void initListener()
    {
        qrcodeBtn.setOnClickListener(this);
        qrcodeLayout.setOnTouchListener(this);
    }

    @Override
    protected void initData()
    {
        // Login info must already be stored; its user id goes into the QR content right below.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();

        // The image is square with side screenWidth - 50, for example 1030 px on a 1080 px wide
        // screen.
        qrcodeIV.setImageBitmap(QRCodeUtil.createQRImage("YP://User?UserID=" + loginInfo.getUserId(), screenWidth - 50, screenWidth - 50));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.qrcode_iv_image:
                finish();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int y = (int) event.getY();
        System.out.println(y + "");

        // Closes on release when y is below 200 or above screenWidth + 50; for a width of 1080
        // that means y < 200 or y > 1130. Returning true consumes every touch on the layout.
        if (event.getAction() == MotionEvent.ACTION_UP && (y < 200 || y > screenWidth - 50 + 100))
            finish();//点击白色区域外，退出
        return true;
    }
}
