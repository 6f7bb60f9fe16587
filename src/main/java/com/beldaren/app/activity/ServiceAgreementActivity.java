package com.beldaren.app.activity;

/**
 * 服务协议界面：与 BannerWebViewActivity 相同，打开 "url" 页面，标题为 "title"。
 */
public class ServiceAgreementActivity extends BannerWebViewActivity {
}
