/*
 * Hosts two child fragments, one for videos and one for live streams, and switches between them
 * with the title tabs. onCreateView inflates the layout, takes the child fragment manager, finds
 * both children, and calls initData, which shows the video child. fragmentType records which child
 * is visible. The search button, the double tap on the title bar and the tab colors all act on the
 * child that fragmentType selects. The menu button passes the request on to the host activity when
 * that activity is a MainFragmentActivity1.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.activity.SearchBySelecetActivity;
import com.beldaren.app.activity.BeldaRenLiveSearchActivity;

/**
 * 描    述：直播视屏界面 fragment
 */

public class BeldaRenHomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = BeldaRenHomeFragment.class.getSimpleName();
    private View rootView;
    private ImageView menu, search;
    private LinearLayout titleLayout;

    private TextView videoTitle, liveTitle;
    private BeldaRenVideoFragment videoFragment;
    private BeldaRenLiveFragment liveFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * 0 selects the video child and 1 the live child; only the tab taps and initData change it.
     */
    private int fragmentType = 0;//0视屏列表
    /**
     * Time of the last title-bar tap that began a double-tap window; it starts at 0, so the first
     * tap always opens a window.
     */
    private long timeTnterval = 0;

    public BeldaRenHomeFragment() {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yiponghome, container, false);
        // The child manager must be fetched before initView, because initView looks both children
        // up through it by their ids in the inflated layout.
        fragmentManager = getChildFragmentManager();
        initView();
        initListener();
        initData();
        return rootView;
    }


    @Override
    protected void initView() {
        menu = (ImageView) rootView.findViewById(R.id.menu);
        search = (ImageView) rootView.findViewById(R.id.search);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.titleLayout);
        videoTitle = (TextView) rootView.findViewById(R.id.videoTitle);
        liveTitle = (TextView) rootView.findViewById(R.id.liveTitle);
        videoFragment = (BeldaRenVideoFragment) fragmentManager.findFragmentById(R.id.videoFragment);
        liveFragment = (BeldaRenLiveFragment) fragmentManager.findFragmentById(R.id.liveFragment);

    }

    @Override
    protected void initListener() {
        menu.setOnClickListener(this);
        search.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        videoTitle.setOnClickListener(this);
        liveTitle.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // The tab text colors change only on taps, so on start the colors come from the layout
        // while the video child is shown.
        fragmentType = 0;//默认视屏界面
        switchFragment(fragmentType); //0表示 视屏界面 1表示直播界面
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu: {
                showMenu(); //显示菜单
            }
            break;
            case R.id.search: {
                searchPage(fragmentType);
            }
            break;
            case R.id.titleLayout: {
                // A double tap needs two taps within 500 ms. For example, a tap at 1000 ms stores
                // 1000, and a tap at 1300 ms is 300 ms later, so returnTop runs. The stored time
                // is not updated after that, so a tap at 1600 ms, 600 ms after 1000, opens a new
                // window.
                if (System.currentTimeMillis() - timeTnterval > 500L) {
                    timeTnterval = System.currentTimeMillis();
                } else {
                    returnTop(fragmentType);//双击，fragment页面返回顶部
                }
            }
            break;
            case R.id.videoTitle: {
                videoTitle.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
                liveTitle.setTextColor(getResources().getColor(R.color.textColor_black));
                fragmentType = 0;
                switchFragment(fragmentType);

            }
            break;
            case R.id.liveTitle: {
                videoTitle.setTextColor(getResources().getColor(R.color.textColor_black));
                liveTitle.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
                fragmentType = 1;
                switchFragment(fragmentType);
            }
            break;
            default:
                break;
        }
    }


    /**
     * 子Fragment切换
     */
    public void switchFragment(int type) {
        // A new transaction is begun on every call; for any type other than 0 or 1 it commits with
        // nothing shown or hidden.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (type == 0) {
            fragmentTransaction.show(videoFragment);
            fragmentTransaction.hide(liveFragment);
        } else if (type == 1) {
            fragmentTransaction.hide(videoFragment);
            fragmentTransaction.show(liveFragment);
        }

        // Commits even after the host's state has been saved, instead of throwing, at the cost
        // that the change may be lost if the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 显示菜单
     */
    private void showMenu() {
        // When hosted by any other activity, the menu tap does nothing.
        if (getActivity() != null && getActivity() instanceof MainFragmentActivity1) {
            MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
            activity.showMenu();
        }
    }


    /**
     * 双击回到顶部
     */
    private void returnTop(int type) {
        if (type == 0) {
            videoFragment.returnTop();
        } else if (type == 1) {
            liveFragment.returnTop();
        }
    }

    /**
     * Opens a different search screen for each child; other type values open nothing.
     */
    private void searchPage(int type) {
        if (type == 0) {//0表示 视屏界面 1表示直播界面
            Intent mIntent = new Intent(mContext, SearchBySelecetActivity.class);
            startActivity(mIntent);
        } else if (type == 1) {
            Intent mIntent = new Intent(mContext, BeldaRenLiveSearchActivity.class);
            startActivity(mIntent);
        }
    }


}
