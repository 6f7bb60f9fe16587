/*
 * Takes a code typed or pasted into a text box. On confirm it either returns the code or opens a
 * result screen, and in both cases it closes this screen. The mode is fixed in onCreate from
 * "isGetinvitation", which defaults to false.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

/**
 * 扫一扫。此处没有摄像头扫描器，由用户输入或粘贴二维码内容：
 * 带 "isGetinvitation" 时把内容作为 "inviteCode" 返回调用方，否则交给 QRCodeScanResultActivity 显示。
 */
public class QRCodeScanActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private EditText codeET;
    private Button confirmBtn;
    /**
     * When true, the code goes back to the caller as a result instead of opening the result
     * screen.
     */
    private boolean isGetinvitation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        isGetinvitation = getIntent().getBooleanExtra("isGetinvitation", false);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(findViewById(R.id.title_white_bar)).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.qrcodescan_title_view);
        codeET = findViewById(R.id.qrcodescan_edt_code);
        confirmBtn = findViewById(R.id.qrcodescan_btn_confirm);
    }

    @Override
    protected void initListener() {
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(R.string.qrcodescan_title_text, this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            case R.id.qrcodescan_btn_confirm:
                String code = codeET.getText().toString().trim();
                // The text is trimmed, so a blank entry shows a toast and the screen stays open.
                if (TextUtils.isEmpty(code)) {
                    new MyToast(mContext).setLongMsg(R.string.qrcodescan_empty_toast);
                    return;
                }
                if (isGetinvitation) {
                    // The result is set before finish, so the caller receives RESULT_OK with
                    // "inviteCode". The back image returns no result.
                    setResult(RESULT_OK, new Intent().putExtra("inviteCode", code));
                } else {
                    // The code is passed under "scanResult" and this screen then finishes, so
                    // going back from the result screen returns to whatever opened this one.
                    startActivity(new Intent(mContext, QRCodeScanResultActivity.class).putExtra("scanResult", code));
                }
                finish();
                break;
        }
    }
}
