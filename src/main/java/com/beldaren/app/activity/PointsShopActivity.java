/*
 * Reuses the web page screen but fetches its URL from the server. onCreate sets the title extra
 * before the parent runs. initData, which the parent calls, shows the dialog and requests the
 * address instead of loading a "url" extra. On success the handler passes the returned address to
 * loadPage.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beldaren.app.R;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.MyToast;

/**
 * 积分商城：先向服务器取商城地址，再在网页中打开。
 */
public class PointsShopActivity extends BannerWebViewActivity {

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every reply. On success, loadPage shows it again until
            // the page finishes.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    new MyToast(mContext).setLongMsg(R.string.no_signals);
                    break;
                case MessageCode.MESSAGE_GETPOINTSHOPINFO_SUCCESS://获取商城地址成功
                    // msg.obj is cast to ObjectResultBean and its data to String. An empty address
                    // makes loadPage do nothing, so the page stays blank.
                    loadPage((String) ((ObjectResultBean) msg.obj).getData());
                    break;
                case MessageCode.MESSAGE_GETPOINTSHOPINFO_FAILURE:
                    new MyToast(mContext).setLongMsg(msg.obj != null && !TextUtils.isEmpty(msg.obj + "")
                            ? msg.obj + "" : getString(R.string.label_network_error));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because the parent reads "title" from the intent
        // there.
        getIntent().putExtra("title", getString(R.string.mypoints_mall));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getPointsShopInfo(mHandler);
    }
}
