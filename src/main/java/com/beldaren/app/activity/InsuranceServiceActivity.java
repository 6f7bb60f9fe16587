package com.beldaren.app.activity;

/**
 * 保险服务界面：与 BannerWebViewActivity 相同，打开 "url" 页面，标题为 "title"。
 */
public class InsuranceServiceActivity extends BannerWebViewActivity {
}
