package com.beldaren.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 直播页的标签 Fragment 适配器
 */
public class BeldaRenLiveFragmentAdapter extends FragmentAdapter {

    public BeldaRenLiveFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
