/*
 * Shows a share sheet for content passed in Intent extras and hands the chosen platform to
 * ShareUtils. onCreate fixes the orientation from the "horizontal" extra, inflates the layout,
 * wires the clicks and then copies the title, content, image URL and link into a new ShareUtils.
 * Each platform button calls doShare with this activity as the callback. Once ShareOnBegin reports
 * that sharing has started, the sheet finishes itself. Extras that are absent leave empty strings,
 * and an absent or empty link falls back to a download page under the base URL.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.interfaces.ShareResultCallBack;
import com.beldaren.app.utils.ShareUtils;
import com.beldaren.app.view.MyToast;

import java.util.HashMap;

public class ShareActivity extends BaseActivity implements View.OnClickListener, ShareResultCallBack {
    private TextView share_tv_wechat, share_tv_sinaweibo, share_tv_qq, share_tv_beldaren;
    private LinearLayout cancelLayout;
    private TextView share_moments;
    private MyToast mMyToast;
    private static final String TAG = "ShareActivity";

    /**
     * These defaults stand whenever the matching extra is absent.
     */
    private String shareTitle = "", shareContent = "", shareImageUrl = "", shareUrl = "";

    private ShareUtils shareUtils;
    /**
     * True unless the caller passes "showMoments" as false.
     */
    private boolean showMoments = true;
    private int liveStreamId;
    /**
     * 转发给个人请求码
     */
    private static final int REQUEST_CODE_FORWARD_PERSON = 1;

    /**
     * 转发给战队请求码
     */
    private static final int REQUEST_CODE_FORWARD_TEAM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation is requested before the layout is inflated. Without the extra, the sheet
        // is portrait.
        if (getIntent().getBooleanExtra("horizontal", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_share_layout);
        initView();
        initListener();
        initData();

    }

    @Override
    protected void initView() {
        share_tv_wechat = (TextView) findViewById(R.id.share_tv_wechat);
        share_tv_sinaweibo = (TextView) findViewById(R.id.share_tv_sinaweibo);
        share_tv_qq = (TextView) findViewById(R.id.share_tv_qq);
        share_tv_beldaren = (TextView) findViewById(R.id.share_tv_beldaren);
        share_moments = (TextView) findViewById(R.id.share_moments);
        cancelLayout = (LinearLayout) findViewById(R.id.share_layout_cancel);
        findViewById(R.id.share_moments);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initListener() {
        share_tv_wechat.setOnClickListener(this);
        share_tv_sinaweibo.setOnClickListener(this);
        share_tv_qq.setOnClickListener(this);
        share_moments.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        share_tv_beldaren.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("shareTitle")) {
            shareTitle = getIntent().getStringExtra("shareTitle");
        }

        if (getIntent().hasExtra("shareContent")) {
            shareContent = getIntent().getStringExtra("shareContent");
        }

        if (getIntent().hasExtra("shareImageUrl")) {
            shareImageUrl = getIntent().getStringExtra("shareImageUrl");
        }

        if (getIntent().hasExtra("shareUrl")) {
            shareUrl = getIntent().getStringExtra("shareUrl");
        }

        if (getIntent().hasExtra("showMoments")) {
            // The Moments button is shown unless the caller passes false.
            showMoments = getIntent().getBooleanExtra("showMoments", true);
        }

        if (getIntent().hasExtra("liveStreamId")) {
            liveStreamId = getIntent().getIntExtra("liveStreamId", -1);
            share_tv_beldaren.setVisibility(View.GONE);
        } else {
            share_tv_beldaren.setVisibility(View.GONE);
        }

        if (showMoments) {
            share_moments.setVisibility(View.VISIBLE);
        } else {
            share_moments.setVisibility(View.GONE);
        }

        // ShareUtils is built only after every extra has been read, so it receives the final
        // values.
        shareUtils = new ShareUtils();
        shareUtils.setShareTitle(shareTitle);
        shareUtils.setShareContent(shareContent);
        shareUtils.setShareImageUrl(shareImageUrl);
        // TextUtils.isEmpty covers both null and an empty string, and either one falls back to the
        // download page.
        if (!TextUtils.isEmpty(shareUrl)) {
            shareUtils.setShareUrl(shareUrl);
        } else {
            shareUtils.setShareUrl(Constants.getBaseUrl() + "DownLoad/index.html");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_layout_cancel:
                finish();
                break;
            case R.id.share_tv_wechat:
                // This activity is passed as the ShareResultCallBack, so the platform result comes
                // back through onComplete, onError or onCancel below.
                shareUtils.doShare(Wechat.NAME, mContext, this);
                break;
            case R.id.share_moments:
                shareUtils.doShare(WechatMoments.NAME, mContext, this);
                break;
            case R.id.share_tv_sinaweibo:
                shareUtils.doShare(SinaWeibo.NAME, mContext, this);
                break;
            case R.id.share_tv_qq:
                shareUtils.doShare(QQ.NAME, mContext, this);
                break;
            default:
                break;
        }
    }

    /**
     * A cancel is only logged, and the user sees no toast.
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {
        Log.i(TAG, mContext.getResources().getString(R.string.share_canceled_text));
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        Log.i(TAG, mContext.getResources().getString(R.string.share_success_text) + arg0.getName());
        mMyToast.setLongMsg(getString(R.string.share_success));

    }

    /**
     * An error is only logged, and the Throwable is not shown to the user.
     */
    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        Log.i(TAG, mContext.getResources().getString(R.string.share_failure_text));
    }

    @Override
    public void ShareOnBegin(boolean isBegin) {
        if (isBegin) {
            Log.i(TAG, mContext.getResources().getString(R.string.share_already_start_text));
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
