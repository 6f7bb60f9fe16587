package com.beldaren.app;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.db.StorageManager;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's fragments: sets the context, the logged-in user, the screen size and the status bar
 * helper when attached. Subclasses call initView/initListener/initData themselves from onCreateView.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected LoginInfo loginInfo;
    protected ImmersionBar mImmersionBar;
    protected int screenWidth;
    protected int screenHeight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        loginInfo = StorageManager.getInstance(context).getUserLoginInfo();
        mImmersionBar = ImmersionBar.with(getActivity());
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
