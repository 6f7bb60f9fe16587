/*
 * Lets the user type a complaint about an item and submit it, and closes the screen on success.
 * initData reads the item's id and type from the intent, and each defaults to 0. Tapping the title
 * bar's right text sends the trimmed content through submitComplainInfo, and mHandler handles the
 * result, dismissing the loading dialog in every handled case.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

/**
 * @Description 投诉页面
 */
public class ComplainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TopicComplainActivity";
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private TitleView complain_title;
    private EditText et_complain;
    private View titleBarView;

    private int ComplainID;
    private int ComplainType;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success shows the toast only when msg.obj is a non-empty string, but the screen
                // closes either way.
                case MessageCode.MESSAGE_GETSUBMITCOMPLAININFO_SUCCESS://提交投诉信息(成功)
                    mLoadingDialog.dismiss();
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(R.string.complain_success);
                    }
                    finish();
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络错误
                // Network errors and failures share one branch. The failure toast likewise needs a
                // non-empty msg.obj, and the page stays open so the text can be sent again.
                case MessageCode.MESSAGE_GETSUBMITCOMPLAININFO_FAILURE://提交投诉信息(失败)
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(R.string.complain_fail);
                    }
                    mLoadingDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        // initListener is empty; clicks are wired through the TitleView setters in initView, which
        // pass this activity as the listener.
        initView();
        initListener();
        initData();
    }


    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();
        complain_title = (TitleView) findViewById(R.id.complain_title);
        complain_title.setMiddleText(mContext.getResources().getString(R.string.complain_text), this);
        complain_title.setLeftImage(R.drawable.btn_back, this);
        complain_title.setRightText(mContext.getResources().getString(R.string.submit_text), this);
        complain_title.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));

        et_complain = (EditText) findViewById(R.id.et_complain);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // A missing extra leaves the field at 0, the same as the getIntExtra default.
        if (getIntent().hasExtra("ComplainID")) {
            ComplainID = getIntent().getIntExtra("ComplainID", 0);
        }
        if (getIntent().hasExtra("ComplainType")) {
            ComplainType = getIntent().getIntExtra("ComplainType", 0);
        }
    }

    @Override
    protected void UpdateUi() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                String content = et_complain.getText().toString().trim();
                // Whitespace-only input counts as empty and is rejected before any request is
                // sent.
                if (TextUtils.isEmpty(content)) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.complain_content_not_empty_text));
                } else {
                    mLoadingDialog.show();
                    BeldaRenNetWorkUtils.submitComplainInfo(ComplainID, ComplainType, content, mHandler);
                }
                break;
        }
    }
}
