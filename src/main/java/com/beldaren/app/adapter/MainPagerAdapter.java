package com.beldaren.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 主界面各页的 Fragment 适配器（无标题）
 */
public class MainPagerAdapter extends FragmentAdapter {

    public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
