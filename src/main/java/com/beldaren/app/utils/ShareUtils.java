/*
 * Collects share content through setters, then sends it with ShareSDK to WeChat friends, WeChat
 * Moments, QQ or Sina Weibo. Callers set the fields first and then call doShare, which initializes
 * the SDK, tells the callback that sharing has begun and dispatches by platform name. Each private
 * method gets its platform, registers the same callback as its action listener, fills a new
 * Wechat.ShareParams from whichever fields are non-empty, and calls share. Fields are never reset,
 * so values from one share carry into the next unless overwritten.
 */
package com.beldaren.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.beldaren.app.interfaces.ShareResultCallBack;

public class ShareUtils {

    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    /**
     * The bitmap and the image URL can both be set. The WeChat, Moments and Weibo methods pass
     * both when present, while QQ ignores the bitmap.
     */
    private Bitmap mBitmap;
    private String shareImageUrl;

    public void setShareTitle(String title){
        this.shareTitle = title;
    }

    public void setShareContent(String mShareContent){
        this.shareContent = mShareContent;
    }

    public void setShareUrl(String mShareUrl){
        this.shareUrl = mShareUrl;
    }

    public void setShareImageUrl(String imageUrl){
        this.shareImageUrl = imageUrl;
    }

    public void setShareImage(Bitmap Bitmap){
        this.mBitmap = Bitmap;
    }

    /**
     * @param sharePlatform 分享渠道
     * @param mContext 上下文
     * @param listener 分享结果回调
     */
    public void doShare(String sharePlatform, Context mContext, ShareResultCallBack listener) {
        ShareSDK.initSDK(mContext);
        // The begin signal fires before dispatch. A name that matches no branch therefore gets
        // only this signal, and no share is started. A null name throws at the first equals call.
        listener.ShareOnBegin(true);
        if (sharePlatform.equals(Wechat.NAME)) {
            ShareWeChat(mContext, listener);
        } else if (sharePlatform.equals(SinaWeibo.NAME)) {
            ShareSinaWeibo(mContext, listener);
        } else if (sharePlatform.equals(QQ.NAME)) {
            ShareTecent(mContext, listener);
        } else if (sharePlatform.equals(WechatMoments.NAME)) {
            ShareMoments(mContext, listener);
        }
    }

    /**
     * 分享到微信好友
     */
    private void ShareWeChat(Context mContext, ShareResultCallBack listener) {
        Platform weChatPlatform = ShareSDK.getPlatform(mContext, Wechat.NAME);
        weChatPlatform.setPlatformActionListener(listener);
        Wechat.ShareParams params = new Wechat.ShareParams();
        params.setShareType(4);
        if (!TextUtils.isEmpty(shareTitle)) params.setTitle(shareTitle);
        if (!TextUtils.isEmpty(shareContent)) params.setText(shareContent);
        if (!TextUtils.isEmpty(shareUrl)) params.setUrl(shareUrl);
        if (mBitmap!=null) params.setImageData(mBitmap);
        if (!TextUtils.isEmpty(shareImageUrl)) params.setImageUrl(shareImageUrl); //分享图片的url
        weChatPlatform.share(params);
    }

    /**
     * 分享微信朋友圈
     */
    private void ShareMoments(Context mContext, ShareResultCallBack listener) {
        Platform momentsPlatform = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
        momentsPlatform.setPlatformActionListener(listener);
        Wechat.ShareParams params = new Wechat.ShareParams();
        params.setShareType(4);
        // The buffer only ever receives the title, so Moments gets an empty title when shareTitle
        // is empty, where WeChat would leave the title unset. Content goes into the text
        // separately.
        StringBuffer shareText = new StringBuffer();
        if (!TextUtils.isEmpty(shareTitle)) shareText.append(shareTitle);
        if (!TextUtils.isEmpty(shareContent)) params.setText(shareContent);
        params.setTitle(shareText.toString());
        if (!TextUtils.isEmpty(shareUrl)) params.setUrl(shareUrl);
        if (mBitmap!=null) params.setImageData(mBitmap);
        if (!TextUtils.isEmpty(shareImageUrl)) params.setImageUrl(shareImageUrl);
        momentsPlatform.share(params);
    }

    /**
     * 分享到QQ
     */
    private void ShareTecent(Context mContext, final ShareResultCallBack listener) {
        Platform tecentPlatform = ShareSDK.getPlatform(mContext, QQ.NAME);
        tecentPlatform.setPlatformActionListener(listener);
        Wechat.ShareParams params = new Wechat.ShareParams();
        params.setShareType(4);
        if (!TextUtils.isEmpty(shareTitle)) params.setTitle(shareTitle);
        if (!TextUtils.isEmpty(shareContent)) params.setText(shareContent);
        // QQ receives the link through setTitleUrl, while the WeChat methods use setUrl.
        if (!TextUtils.isEmpty(shareUrl)) params.setTitleUrl(shareUrl); //网友点击的链接
        if (!TextUtils.isEmpty(shareImageUrl)) {
            // 应用logo使用本地路径，其余使用网络地址
            if(shareImageUrl.contains("img_app_logo.jpg")){
                params.setImagePath(shareImageUrl);
            }else{
                params.setImageUrl(shareImageUrl);
            }
        }
        tecentPlatform.share(params);
    }

    /**
     * 分享到新浪微博
     */
    private void ShareSinaWeibo(Context mContext, final ShareResultCallBack listener) {
        Platform sinaPlatform = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
        sinaPlatform.setPlatformActionListener(listener);
        Wechat.ShareParams params = new Wechat.ShareParams();
        params.setShareType(4);
        // Weibo gets no title or URL parameter; title, content and link are joined with newlines
        // into the text. For example, title "A", content "B" and an empty URL give "A\nB". Content
        // "B" with an empty title gives "\nB".
        StringBuffer shareText = new StringBuffer();
        if (!TextUtils.isEmpty(shareTitle)) shareText.append(shareTitle);
        if (!TextUtils.isEmpty(shareContent)) shareText.append("\n"+shareContent);
        if (!TextUtils.isEmpty(shareUrl)) shareText.append("\n"+shareUrl);
        params.setText(shareText.toString());
        if (mBitmap!=null) params.setImageData(mBitmap);
        if (!TextUtils.isEmpty(shareImageUrl)) params.setImageUrl(shareImageUrl);
        sinaPlatform.share(params);
    }

}
