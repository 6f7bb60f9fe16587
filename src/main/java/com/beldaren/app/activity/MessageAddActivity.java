/*
 * Lets a signed-in user write a text message for one live stream and submit it. onCreate inflates
 * the layout and then calls initView, which sets up the title bar, the character counter, the
 * toast and the loading dialog. initData then reads the stream id from the "liveId" extra. Tapping
 * the title's right text sends the content through BeldaRenNetWorkUtils.createLiveMessage, with
 * mHandler as the reply target. The handler hides the loading dialog; on success it returns
 * RESULT_OK to the caller and closes the screen, and otherwise it stays open and shows a toast.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

public class MessageAddActivity extends BaseActivity implements View.OnClickListener {
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * Stream the message is attached to; it stays 0 when the starting intent has no "liveId"
     * extra, and 0 is then sent with the request.
     */
    private  int liveStreamId ;

    private EditText et_opinion;
    private TextView tv_count;
    private View titleBarView;
    private TitleView title;
    /**
     * Built as the activity is constructed on the main thread, so every reply from
     * BeldaRenNetWorkUtils is handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed first for every reply code, unknown ones included, so it
            // never stays up after a request has answered.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CREATE_LIVE_MESSAGE_SUCCESS:      // message created
                    mMyToast.setLongMsg(R.string.message_add_text_submit_success);
                    // RESULT_OK tells the launching screen that a message was added before this
                    // one finishes.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case MessageCode.MESSAGE_CREATE_LIVE_MESSAGE_FAILURE:      // message creation failed
                    // The failure payload is cast to String; a null or empty one falls back to the
                    // generic failure text.
                    String str = (String) msg.obj;
                    if (!TextUtils.isEmpty(str)) {
                        mMyToast.setLongMsg(str);
                    } else {
                        mMyToast.setLongMsg(R.string.message_add_text_submit_failure);
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:        // network error
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        title = (TitleView) findViewById(R.id.addmessage_title);
        // Passing this as the listener routes the back image and the right-hand send text to
        // onClick, which tells them apart by view id.
        title.setLeftImage(R.drawable.btn_back, this);
        title.setMiddleText(this.getResources().getString(R.string.message_add_text_messgae),null);
        title.setRightText(this.getResources().getString(R.string.message_text_send),this);
        title.getRightText().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_r_blue));
        title.setRightTextColor(getResources().getColor(R.color.white));
        // Padding is given in raw pixels, while the margins below are given as 10 and 5 and passed
        // through dip2px with the context.
        title.getRightText().setPadding(20,10,20,10);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER_VERTICAL;
        p.setMargins(ImageVideoUtils.dip2px(10, mContext),ImageVideoUtils.dip2px(5, mContext),ImageVideoUtils.dip2px(10, mContext),ImageVideoUtils.dip2px(5, mContext));
        title.getRightText().setLayoutParams(p);

        et_opinion = (EditText) findViewById(R.id.addmessage_et_content);
        tv_count = (TextView) findViewById(R.id.addmessage_tv_count);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
        et_opinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length: typing "abc" shows 3, and clearing the
                // field shows 0.
                if (s.length() > 0) {
                    tv_count.setText(s.length() + "");
                } else {
                    tv_count.setText("0");
                }

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if(getIntent().hasExtra("liveId")){
            liveStreamId = getIntent().getIntExtra("liveId",0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmessage);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:      //返回按钮
                finish();
                break;
            case R.id.tv_top_right:     //提交按钮
                // Only a fully empty field is rejected; text made only of spaces is not trimmed
                // and is sent as is.
                if(TextUtils.isEmpty(et_opinion.getText().toString())){
                    mMyToast.setLongMsg(getString(R.string.message_empty_content));
                    return;
                }
                // The dialog shown here is closed by mHandler when any reply arrives.
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.createLiveMessage(loginInfo.getUserId(),et_opinion.getText().toString(),liveStreamId,mHandler);
                break;
        }
    }
}
