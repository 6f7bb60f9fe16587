/*
 * Runs a third-party login through ShareSDK. login looks up the platform named by setPlatform,
 * registers this object as its action listener and asks for the user's profile. The SDK then
 * reports back through onComplete, onError or onCancel. Each callback posts its work to a Handler
 * on the main looper, so the listener and the toasts run on the UI thread whichever thread the SDK
 * calls from. setPlatform must be called before login; otherwise login returns without doing
 * anything.
 */
package com.beldaren.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.beldaren.app.interfaces.OnLoginListener;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 第三方登录：向 ShareSDK 的平台（setPlatform 给出名称）取用户资料，取到后在主线程回调 OnLoginListener.onLogin，
 * 第一个参数为该平台的用户 ID，第二个为平台返回的资料。授权失败或取消时提示。
 */
public class LoginApi implements PlatformActionListener {
    private String platform;
    private OnLoginListener loginListener;
    private Context context;
    /**
     * Bound to the main looper, so work posted from SDK callback threads runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener login) {
        this.loginListener = login;
    }

    public void login(Context context) {
        // The application context is kept for the later toasts, so a pending callback does not
        // hold on to the calling screen.
        this.context = context.getApplicationContext();
        Platform plat = platform == null ? null : ShareSDK.getPlatform(context, platform);
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // Passing null asks for the authorised user's own profile. The reply arrives in onComplete
        // with the action ACTION_USER_INFOR.
        plat.showUser(null);
    }

    @Override
    public void onComplete(final Platform plat, int action, final HashMap<String, Object> res) {
        // Any other completed action is ignored, so only a profile result ever reaches the
        // listener.
        if (action != Platform.ACTION_USER_INFOR) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loginListener != null) {
                    // The ID comes from the platform's own stored data rather than from res. It is
                    // read on the main thread when the posted task runs.
                    loginListener.onLogin(plat.getDb().getUserId(), res);
                }
            }
        });
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        toast(R.string.third_login_failure_text);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        toast(R.string.third_login_cancel_text);
    }

    private void toast(final int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
