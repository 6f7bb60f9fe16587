/*
 * Shows the user's collections as tabs built from a string-array resource and manages the static
 * state of JZVideoPlayer for this screen. The back key goes to the player first; resume sets
 * landscape as the full-screen orientation; selecting any page other than the first releases all
 * players; and destroy clears saved progress and releases every player. When loginInfo is null,
 * only a dialog offering LoginActivity is shown and the pager stays without an adapter.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.FragmentAdapter;
import com.beldaren.app.fragments.MyCollectHealthFragment;
import com.beldaren.app.fragments.MyCollectLiveFragment;
import com.beldaren.app.fragments.MyCollectVideoFragment;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/*
* 我的收藏
* */
public class MyCollectionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View titleBarView;
    private ImageView back;
    private PagerSlidingTabStrip pagerTab;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;
    private FragmentAdapter adapter;
    private NoticeDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect_layout);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // If the player consumed the back press, e.g. to leave full screen, the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The orientation is a static player setting, so it is applied again each time this screen
        // returns to the front.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null instead of a single URL, then releases all players, so nothing keeps playing
        // after the screen is gone.
        JZVideoPlayer.clearSavedProgress(mContext, null);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        back = (ImageView) findViewById(R.id.back);
        pagerTab = (PagerSlidingTabStrip) findViewById(R.id.pagerTab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (loginInfo == null) {
            showNoticeDialog();
        } else {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            if (titles == null) {
                titles = new ArrayList<>();
            }
            String[] categorys = mContext.getResources().getStringArray(R.array.my_collect_title_array);
            for (int i = 0; i < categorys.length; i++) {
                titles.add(categorys[i]);
                // Every entry becomes a title, but a fragment is added only for entries equal to
                // the video, live or health label string.
                if (categorys[i].equals(mContext.getResources().getString(R.string.my_collect_title_video))) {
                    MyCollectVideoFragment videoFragment = new MyCollectVideoFragment();
                    fragments.add(videoFragment);
                } else if (categorys[i].equals(mContext.getResources().getString(R.string.my_collect_title_live))) {
                    MyCollectLiveFragment liveFragment = new MyCollectLiveFragment();
                    fragments.add(liveFragment);
                } else if (categorys[i].equals(mContext.getResources().getString(R.string.my_collect_title_health))) {
                    MyCollectHealthFragment healthFragment = new MyCollectHealthFragment();
                    fragments.add(healthFragment);
                }
            }
            adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(adapter);
            pagerTab.setViewPager(viewPager);
            // The listener is set on the strip rather than on the pager, so after setViewPager the
            // page changes reach it through the strip.
            pagerTab.setOnPageChangeListener(new ViewPageChangeListener());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Built on the first call and reused afterwards; Cancel only closes it, while OK closes it and
     * opens LoginActivity without finishing this screen.
     */
    private void showNoticeDialog() {
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    //登录
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        tipsDialog.show();
    }

    private class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Selecting any index other than 0 stops and releases every player, so playback
            // started on the first page does not continue on another tab.
            if (position != 0) {
                JZVideoPlayer.releaseAllVideos();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
