package com.beldaren.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.db.StorageManager;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's screens that host support fragments: sets the context, the logged-in user, the screen size and the status bar helper
 * before the subclass's onCreate goes on, and keeps the user current when the screen comes back. Subclasses call initView/initListener/initData themselves.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Context mContext;
    protected LoginInfo loginInfo;
    protected ImmersionBar mImmersionBar;
    protected int screenWidth;
    protected int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        loginInfo = StorageManager.getInstance(this).getUserLoginInfo();
        mImmersionBar = ImmersionBar.with(this);
    }

    /** The user may have logged in or out on the screen this one comes back from. */
    @Override
    protected void onRestart() {
        super.onRestart();
        loginInfo = StorageManager.getInstance(this).getUserLoginInfo();
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /** Screens that refresh their views from loaded data override this. */
    protected void UpdateUi() {
    }
}
