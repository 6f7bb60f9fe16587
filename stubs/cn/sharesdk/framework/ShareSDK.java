// Stand-in for the ShareSDK entry class (not served by any registry): written from the app's calls.
// Hands out one Platform per name (Wechat, WechatMoments, QQ, SinaWeibo).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new LinkedHashMap<>();
    private static Context context;

    public static synchronized void initSDK(Context c) {
        Context app = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        if (app == context) return;
        context = app;
        for (Platform p : new Platform[]{new Wechat(context), new WechatMoments(context), new QQ(context), new SinaWeibo(context)}) {
            platforms.put(p.getName(), p);
        }
    }

    /**
     * In this stub deleteCache does nothing; ShareSDK's own method clears the cache the SDK keeps.
     */
    public static void deleteCache() {
    }

    public static synchronized Platform getPlatform(String name) {
        return platforms.get(name);
    }

    public static Platform getPlatform(Context c, String name) {
        initSDK(c);
        return getPlatform(name);
    }

    public static synchronized Platform[] getPlatformList() {
        return platforms.isEmpty() ? null : platforms.values().toArray(new Platform[0]);
    }
}
