/*
 * Shows the text of a scanned QR code under a white title bar whose left image closes the screen.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.TitleView;

/**
 * 二维码扫描结果界面
 */
public class QRCodeScanResultActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "QRCodeScanResultActivity";
    private TitleView scanresult_title_view;
    private TextView tv_scanresult;
    private String scanResult="";
    /**
     * 布局文件 标题栏
     */
    private View titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcodescanresult);
        // Read before initView and initData so initData can show it; without the extra the text
        // stays empty.
        if(getIntent().hasExtra("scanResult")){
            scanResult = getIntent().getStringExtra("scanResult");
        }
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // Dark status bar icons keep them readable over the white bar, applied through the base
        // class's immersion bar.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        scanresult_title_view = (TitleView) findViewById(R.id.scanresult_title_view);
        tv_scanresult = (TextView) findViewById(R.id.tv_scanresult);
    }

    @Override
    protected void initListener() {
        // Both title parts send clicks to onClick, but only the id img_top_left finishes the
        // screen; other ids fall through with no effect.
        scanresult_title_view.setMiddleText(mContext.getResources().getString(R.string.add_contact_text),this);
        scanresult_title_view.setLeftImage(R.drawable.btn_back, this);
    }

    @Override
    protected void initData() {
        tv_scanresult.setText(scanResult);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_top_left://返回
                finish();
                break;
        }
    }

}
