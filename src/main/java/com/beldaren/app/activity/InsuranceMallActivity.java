/*
 * Hosts the insurance mall web page and bridges it to native screens through custom URLs that the
 * page navigates to. shouldOverrideUrlLoading matches each URL against the marker constants and
 * passes the text after the marker to payment, dialing or sharing, or it opens login or an
 * external wallet app. Results flow back into the page by evaluating JavaScript: a successful
 * PayActivity triggers payMent(1), and a login-refresh event from EventBus injects the user's
 * details through setUserInfo. loginInfo is the shared state read by the mall URL, the payment
 * check and the injected user data.
 */
package com.beldaren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.InsuranceOrderInfo;
import com.beldaren.app.beans.InsuranceShareInfo;
import com.beldaren.app.constant.WebPageUrl;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.GsonUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保险商城
 */
public class InsuranceMallActivity extends BaseActivity implements View.OnClickListener {

    private View titleBarView;
    private ProgressBar webViewProgress;
    private WebView webView;

    private MyToast mToast;

    /**
     * Format string whose %s receives the login map as JSON, producing a call such as
     * javascript:setUserInfo({...}).
     */
    private static final String METHOD_LOGIN_SUCCESS = "javascript:setUserInfo(%s)";// 登录成功
    private static final String METHOD_PAY_SUCCESS = "javascript:payMent(1)";// 支付成功
    /**
     * The markers below are matched with contains, and the payload is taken from the index equal
     * to the marker's length, which is the text right after the marker when the URL starts with
     * it.
     */
    private static final String METHOD_LOGIN = "insurance://beldaren?loginAction";// 登录
    private static final String METHOD_PAYMENT = "insurance://beldaren?payMent=";// 支付
    private static final String METHOD_TEL = "tel://";// 电话
    private static final String METHOD_SHARE = "insurance://beldaren?shareAction=";// 分享
    private static final String METHOD_GOOUT = "insurance://beldaren?goOut=";// 退出

    /**
     * Request code that ties onActivityResult back to the PayActivity launched by startPay.
     */
    private static final int REQUEST_CODE_PAY = 88888;

    private NoticeDialog tipsDialog;

    /**
     * Sticky, so an event posted before this activity registers is delivered during register in
     * onCreate, before initView has run and while webView is still null; loginSuccess guards
     * against that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void disposeMessage(BaseEventMessage baseEvent) {
        if (baseEvent != null) {
            switch (baseEvent.messageCode) {
                case 2019://刷新登录信息
                    // Reloads the stored login before pushing it, so the page receives the current
                    // user id and token.
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    loginSuccess();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set; see disposeMessage for what a sticky delivery at
        // this point means.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_insurance_mall);

        initView();
        initData();
        initListener();

        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and nulled before unregistering, so any later delivery finds
        // webView null and loginSuccess skips its injection.
        if (webView != null) {
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history and only leaves the activity when there is
        // nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        webViewProgress = (ProgressBar) findViewById(R.id.webViewProgress);
        webView = (WebView) findViewById(R.id.webView);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        initWebView();// 初始化webview参数
        webView.loadUrl(WebPageUrl.getInsuranceMallUrl(loginInfo));// 加载地址

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment is reported to the page; a cancelled or failed PayActivity
        // leaves the page untouched.
        if (resultCode == Activity.RESULT_OK) {///支付完成
            switch (requestCode) {
                case REQUEST_CODE_PAY:///调用支付页面回调

                    finishPay();//将支付完成通知给h5页面

                    break;
            }
        }

    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);// 允许使用js
        webSetting.setDomStorageEnabled(true);// html5的存储功能
        webSetting.setDatabaseEnabled(true);
        webSetting.setAllowFileAccess(true);// 允许webview使用File协议
        webSetting.setSupportZoom(false);// 不支持放大缩小
        webSetting.setBuiltInZoomControls(false);// 不使用缩放工具
        webSetting.setUseWideViewPort(true);// 设定support viewport
        webSetting.setLoadWithOverviewMode(true);// 自适应屏幕
        webSetting.setAppCacheEnabled(true);// 应用可以有缓存
        // Never uses the HTTP cache, so each load fetches current mall data from the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置https 页面仅兼容加载http的被动资源（如图片）
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the version check.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it with that percentage, so each
                // new navigation makes it reappear.
                if (newProgress == 100) {
                    webViewProgress.setVisibility(View.GONE);
                } else {
                    webViewProgress.setVisibility(View.VISIBLE);
                    webViewProgress.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);

            }

        });

        // 设置webview对应的webclient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Order matters: a URL containing several markers is handled by the first matching
                // branch, so for example goOut wins over payMent.
                if (url.contains(METHOD_GOOUT)) {// 退出商城
                    finish();
                } else if (url.contains(METHOD_PAYMENT)) {// 跳转到支付
                    startPay(url.substring(METHOD_PAYMENT.length(), url.length()));
                } else if (url.contains(METHOD_TEL)) {// 跳转到dial
                    callPhone(url.substring(METHOD_TEL.length(), url.length()));
                } else if (url.contains(METHOD_SHARE)) {// 跳转到分享
                    shareInsurance(url.substring(METHOD_SHARE.length(), url.length()));
                } else if (url.contains(METHOD_LOGIN)) {// 跳转到登录
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    // Any other URL falls to the default handling, which lets the WebView load it
                    // itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Returning true tells the WebView the URL was handled natively and must not be
                // loaded.
                return true;
            }

        });
    }

    /**
     * 跳转到支付
     */
    private void startPay(String payInfo) {

        // An empty payload and JSON that parses to null both end in the same order-failure toast.
        if (TextUtils.isEmpty(payInfo)) {
            mToast.setLongMsg(mContext.getResources().getString(R.string.payways_create_order_failure));
            return;
        }

        // 封装订单信息
        InsuranceOrderInfo insuranceOrderInfo = GsonUtils.json2Result(payInfo, InsuranceOrderInfo.class);
        if (insuranceOrderInfo == null) {
            mToast.setLongMsg(mContext.getResources().getString(R.string.payways_create_order_failure));
            return;
        }

        // Without a login the user is offered a login dialog instead of payment, and the page is
        // not told about it.
        if (loginInfo == null) {
            showTipsDialog();
        }else {
            // Started for a result so that onActivityResult can report a completed payment to the
            // page.
            Intent intent = new Intent(mContext, PayActivity.class);
            intent.putExtra("insuranceOrderNum", insuranceOrderInfo.getOrderId());
            intent.putExtra("amount", insuranceOrderInfo.getTotoalMoney());
            intent.putExtra("userId", loginInfo.getUserId());
            intent.putExtra("isInsurance", true);
            startActivityForResult(intent, REQUEST_CODE_PAY);
        }

    }

    /**
     * 完成支付
     */
    private void finishPay() {
        // 调用h5的方法
        webView.evaluateJavascript(METHOD_PAY_SUCCESS, new ValueCallback<String>() {
            // The value returned by the page's payMent function is ignored.
            @Override
            public void onReceiveValue(String s) {
            }
        });

    }

    /**
     * 跳转到dial phone
     */
    private void callPhone(String phoneNum) {
        // Empty numbers are ignored; otherwise the dialer opens prefilled, since ACTION_DIAL does
        // not place the call itself.
        if (!TextUtils.isEmpty(phoneNum)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 分享内容
     */
    private void shareInsurance(String shareInfo) {
        if (!TextUtils.isEmpty(shareInfo)) {
            try {
                // The share payload arrives percent-encoded; if decoding throws, the raw text is
                // parsed instead.
                shareInfo = URLDecoder.decode(shareInfo, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            InsuranceShareInfo insuranceShareInfo = GsonUtils.json2Result(shareInfo, InsuranceShareInfo.class);
            // Unparsable share data is dropped silently, unlike the payment path, which shows a
            // toast.
            if (insuranceShareInfo != null) {
                Intent intent = new Intent(mContext, NewShareActivity.class);
                intent.putExtra("shareTitle", getString(R.string.share_title_beldaren_insurance));
                intent.putExtra("shareContent", insuranceShareInfo.getName());
                intent.putExtra("shareImageUrl", insuranceShareInfo.getImgUrl());
                intent.putExtra("shareUrl", insuranceShareInfo.getUrl());
                // In the share screen only the link option is on; the other three options are
                // switched off.
                intent.putExtra("showLink", true);
                intent.putExtra("showPrise", false);
                intent.putExtra("showReward", false);
                intent.putExtra("showCollect", false);
                startActivity(intent);
            }
        }
    }

    /**
     * 登录成功
     */
    private void loginSuccess() {
        // 传递h5的方法
        if (loginInfo != null && webView != null && isMallPage(webView.getUrl())) {
            // Runs only when a user is logged in, the WebView still exists and the current page
            // belongs to the mall, so user data is not pushed into pages on other sites the
            // WebView has navigated to.
            Map<String, Object> insuranceLoginInfo = new HashMap<>();
            insuranceLoginInfo.put("UserId", loginInfo.getUserId());
            // Name and IdCard are sent as empty strings, and the login user name fills Tel.
            insuranceLoginInfo.put("Name", "");
            insuranceLoginInfo.put("Tel", loginInfo.getUserName());
            insuranceLoginInfo.put("IdCard", "");
            insuranceLoginInfo.put("Token", loginInfo.getToken());
            // GsonUtils turns the map into the JSON object that replaces %s, e.g.
            // setUserInfo({"UserId":...,"Token":...}).
            String loginSuccessMethod = String.format(METHOD_LOGIN_SUCCESS, GsonUtils.buildJson(insuranceLoginInfo));
            webView.evaluateJavascript(loginSuccessMethod, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
    }

    /**
     * 当前页面是否属于保险商城
     */
    private boolean isMallPage(String url) {
        // Compares only scheme, host and port with the mall URL and ignores path and query; host
        // and scheme are compared case-insensitively.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri mall = Uri.parse(WebPageUrl.getInsuranceMallUrl(loginInfo));
        return current.getHost() != null
                && current.getHost().equalsIgnoreCase(mall.getHost())
                && current.getScheme() != null
                && current.getScheme().equalsIgnoreCase(mall.getScheme())
                && current.getPort() == mall.getPort();
    }

    private void showTipsDialog() {

        // Built once and reused; later calls only show it again.
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.tips_live_details_need_login));
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        tipsDialog.show();
    }

}
