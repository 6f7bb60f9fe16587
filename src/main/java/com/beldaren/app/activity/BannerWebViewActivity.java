/*
 * Shows one web page in a WebView under a title bar. onCreate reads the extras and then runs
 * initView, initListener and initData in that order; initData hands the URL to loadPage. loadPage
 * shows a loading dialog, and onPageFinished closes it. A subclass can override initData and call
 * loadPage later with a URL it fetches, but only after initView has created the dialog and the
 * WebView.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.TitleView;

/**
 * 网页界面：打开 "url" 页面，标题为 "title"。服务协议、保险服务、积分商城沿用此界面。
 */
public class BannerWebViewActivity extends BaseActivity implements View.OnClickListener {

    private View titleBarView;
    private TitleView titleView;
    protected WebView webView;
    protected LoadingDialog mLoadingDialog;

    /**
     * The empty defaults leave the title blank and make loadPage do nothing when an extra is
     * absent.
     */
    private String url = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web_view);
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        titleView = findViewById(R.id.webview_title_view);
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(title, this);

        mLoadingDialog = new LoadingDialog(this);

        webView = findViewById(R.id.webview_web);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);//为图片添加适合屏幕的大小缩放
        // Together with the wide viewport, the page starts zoomed out so its full width fits the
        // screen.
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);//设置是否支持js代码执行
        settings.setDomStorageEnabled(true);
        // Closing the dialog here pairs with the show in loadPage.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        loadPage(url);
    }

    protected void loadPage(String pageUrl) {
        // A null or empty URL loads nothing and never shows the dialog, so no dialog is left
        // waiting for a page that will not finish.
        if (!TextUtils.isEmpty(pageUrl)) {
            mLoadingDialog.show();
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // 网页内有历史记录时先在网页内后退
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and then cleared, so the null check in
        // onBackPressed skips it afterwards.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The title bar's left image closes the screen. Any other click routed here is ignored.
        if (v.getId() == R.id.img_top_left) {
            finish();
        }
    }
}
