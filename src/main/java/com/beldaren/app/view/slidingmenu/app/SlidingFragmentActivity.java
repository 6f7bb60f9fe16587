/*
 * Makes an activity's screen a SlidingMenu. The menu is created in onCreate, and content set
 * through either setContentView goes into its upper layer. The first call installs the menu as the
 * window content. onCreate must run before any of these calls.
 */
package com.beldaren.app.view.slidingmenu.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.beldaren.app.view.slidingmenu.lib.SlidingMenu;

/** FragmentActivity whose content view sits above a SlidingMenu; setBehindContentView sets the menu. */
public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu mSlidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates against the upper layer for its layout params but does not attach, since
        // setContent adds the view itself.
        setContentView(getLayoutInflater().inflate(layoutResID, mSlidingMenu.getViewAbove(), false));
    }

    @Override
    public void setContentView(View view) {
        mSlidingMenu.setContent(view);
        if (mSlidingMenu.getParent() == null) super.setContentView(mSlidingMenu);
    }

    public void setBehindContentView(int layoutResID) {
        mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    public void toggle() {
        mSlidingMenu.toggle();
    }

    public void showMenu() {
        mSlidingMenu.showMenu();
    }
}
