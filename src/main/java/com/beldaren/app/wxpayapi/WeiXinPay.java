/*
 * Holds one shared payment helper that sends a pay request, built from decrypted order parameters,
 * to WeChat. The caller's result listener is stored before sending, so it can be fetched later
 * through getPayListener; a request that cannot be sent is reported to it at once.
 */
package com.beldaren.app.wxpayapi;

import android.content.Context;

import com.beldaren.app.beans.WechatPayDecryptResult;
import com.beldaren.app.constant.ApplicationConfig;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：用解密后的支付参数调起微信，结果由 WXPayEntryActivity 通过 getPayListener() 回传
 */
public class WeiXinPay {

    /**
     * Created lazily; getInstance is synchronized so two threads cannot make two instances.
     */
    private static WeiXinPay instance;
    private WXPayResultListener payListener;

    public static synchronized WeiXinPay getInstance() {
        if (instance == null) {
            instance = new WeiXinPay();
        }
        return instance;
    }

    public WXPayResultListener getPayListener() {
        return payListener;
    }

    public void startWechatPay(Context context, WechatPayDecryptResult payInfo, WXPayResultListener listener) {
        // Replaces any earlier listener, so only the latest payment receives the answer.
        payListener = listener;
        IWXAPI api = WXAPIFactory.createWXAPI(context, ApplicationConfig.WX_APP_ID);
        api.registerApp(ApplicationConfig.WX_APP_ID);

        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.packageValue = payInfo.getPackageValue();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.sign = payInfo.getSign();

        // 未安装微信或请求未能发出：直接回传支付失败
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            PayResp resp = new PayResp();
            // A general error code, with the request's prepay id attached.
            resp.errCode = BaseResp.ErrCode.ERR_COMM;
            resp.prepayId = req.prepayId;
            listener.payResultListener(resp);
        }
    }
}
