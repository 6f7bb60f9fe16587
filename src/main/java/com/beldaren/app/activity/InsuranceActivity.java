/*
 * Shows an insurance document in a WebView whose address, title and two optional features come
 * from the launching Intent's extras. onCreate reads the extras before initView, so the title
 * text, the right-hand details link and the download button all reflect them. initView also builds
 * the loading dialog and starts the page load, initData then shows that dialog, and onPageFinished
 * dismisses it. Clicks are routed by view id in onClick, and the download button fetches the same
 * detailUrl over HTTP into ApplicationConfig.fileDownloadPath, reporting the outcome in a toast.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class InsuranceActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private WebView webView;
    private TextView download;

    private View titleBarView;

    /**
     * Defaults to empty so the title and loadUrl get a non-null string when the extra is absent.
     */
    private String insuranceName = "";
    private String detailUrl = "";
    private boolean canDownload = false;
    private boolean hasDetails = false;///是否显示保险详情跳转
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_layout);

        if (getIntent().hasExtra("insuranceName")) {
            insuranceName = getIntent().getStringExtra("insuranceName");
        }
        if (getIntent().hasExtra("detailUrl")) {
            detailUrl = getIntent().getStringExtra("detailUrl");
        }
        // Both flags default to false, so the download button stays hidden and no right-hand text
        // is added unless the caller asks for them.
        canDownload = getIntent().getBooleanExtra("canDownload", false);
        hasDetails = getIntent().getBooleanExtra("hasDetails", false);

        initView();
        initListener();
        initData();

    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();

        titleView = (TitleView) findViewById(R.id.insurance_title_view);
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(insuranceName, this);

        download = (TextView) findViewById(R.id.download);

        if (hasDetails){
            titleView.setRightText(R.string.label_insurance_details,this);
            titleView.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));
        }

        if (canDownload) {
            download.setVisibility(View.VISIBLE);
        }

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        // Created here, before initData shows it; the page-finished callback below dismisses it,
        // so it has to exist before loadUrl starts the load.
        mLoadingDialog = new LoadingDialog(this);

        webView = (WebView) findViewById(R.id.insurance_webView);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUseWideViewPort(true);//为图片添加适合屏幕的大小缩放
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);//设置是否支持缩放
        webView.getSettings().setJavaScriptEnabled(true);//设置是否支持js代码执行
        webView.getSettings().setBuiltInZoomControls(true);//设置是否支持手势缩放
        // Serves a cached copy whenever one exists, even a stale one, and goes to the network only
        // when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoadingDialog.dismiss();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(detailUrl);

    }

    @Override
    protected void initListener() {
        download.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mLoadingDialog.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;

            case R.id.tv_top_right:
                // Opens a second instance of this screen for the general details page; it sets
                // canDownload but not hasDetails, so that instance shows a download button but no
                // further details link.
                Intent mIntent = new Intent(mContext, InsuranceActivity.class);
                mIntent.putExtra("insuranceName", getString(R.string.label_insurance_details));
                mIntent.putExtra("canDownload", true);
                mIntent.putExtra("detailUrl", UrlConfigAPI.getInsuranceDetailsUrl());
                startActivity(mIntent);
                break;
            case R.id.download:
                saveFile();

                break;
            default:
                break;

        }

    }

    private void saveFile() {
        // Downloads detailUrl, the same address shown in the WebView, into fileDownloadPath using
        // the localized insurance_rules_text string as the file name; progress is ignored and both
        // outcomes only show a toast.
        OkHttpUtils
                .get()
                .url(detailUrl)
                .build()
                .execute(new FileCallBack(ApplicationConfig.fileDownloadPath, mContext.getResources()
                        .getString(R.string.insurance_rules_text))
                {
                    @Override
                    public void inProgress(float progress, long total) {

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.download_failure_text));
                    }

                    @Override
                    public void onResponse(File file) {
                        // The success message has the folder path formatted into it, not the full
                        // path of the saved file.
                        mMyToast.setLongMsg(String.format(mContext.getResources()
                                .getString(R.string.view_insurance_details_text), ApplicationConfig.fileDownloadPath));
                    }
                });
    }

}
